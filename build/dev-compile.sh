#!/usr/bin/env bash
# Developer aid: compiles the whole tree (main + stubs) into a private build folder
# and writes javac's errors, counted per file, to <dir>/errors.txt.
# Usage: build/dev-compile.sh NAME   (build folder /tmp/build-NAME)
set -u
name=${1:-dev}
dir=/tmp/build-$name
cd "$(dirname "$0")/.."
mvn -o -q -B compile -DbuildDir="$dir" > "$dir.log" 2>&1
rc=$?
grep -E '^\[ERROR\] /' "$dir.log" | sed 's/^\[ERROR\] //' > "$dir-errors.txt"
echo "exit $rc; $(wc -l < "$dir-errors.txt") errors; full log $dir.log; errors $dir-errors.txt"
cut -d: -f1 "$dir-errors.txt" | sort | uniq -c | sort -rn | head -${2:-15}
