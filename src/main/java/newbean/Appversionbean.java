/*
 * Holds an app version and a download address as two unchecked strings with plain accessors.
 */
package newbean;

/**
 * Base_GetAppVersion 的返回: 最新版本号和安装包下载地址。
 */
public class Appversionbean {

    /**
     * Kept as text, so comparing two versions as text orders "1.10" before "1.9".
     */
    private String version;
    private String fileaddress;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFileaddress() {
        return fileaddress;
    }

    public void setFileaddress(String fileaddress) {
        this.fileaddress = fileaddress;
    }
}
