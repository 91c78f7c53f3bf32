package app.model;

/**
 * A content package as stored in all_package and described by a package's metadata.xml.
 */
public class PackageInfo {
    public String productId;
    public String type;
    public String name;
    public String latestVersion;
    public String zipName;
    public String version;
    public boolean isPackage;

    public PackageInfo() {
    }

    public PackageInfo(String productId, String type, String name) {
        this.productId = productId;
        this.type = type;
        this.name = name;
    }

    public void setBundleId(String bundleId) {
        this.productId = bundleId;
    }
}
