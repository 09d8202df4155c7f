/*
 * Immutable holder for a version string, a download URL and a description, set once by the
 * constructor and read back through getters.
 */
package lx.lib.update_lib;

/**
 * 服务器上的版本信息
 */
public class UpdateInfo {

	private final String version;
	private final String downloadUrl;
	private final String description;

	public UpdateInfo(String version, String downloadUrl, String description) {
		this.version = version;
		this.downloadUrl = downloadUrl;
		this.description = description;
	}

	public String getVersion() {
		return version;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getDescription() {
		return description;
	}
}
