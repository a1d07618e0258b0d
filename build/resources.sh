#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes on the class path, res/ for aapt), then has
# Debian's aapt make R and the resource APK that Robolectric reads.
set -euo pipefail
out=$1
top=$(cd "$(dirname "$0")/.." && pwd)
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/aar-res" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
resdirs=(-S "$top/src/main/res")
pkgs=()
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/aar-res/$name"
  if [[ ! -d $dir ]]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
    if [[ -f $dir/classes.jar ]]; then
      unzip -q -o "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*' || [[ $? == 11 ]]
    fi
  fi
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
    resdirs+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$out/generated-sources/r" -M "$top/src/main/AndroidManifest.xml" "${resdirs[@]}" \
  ${extra:+--extra-packages "$extra"} -I "$fw" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$out/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.example.administrator.myapplication
P
