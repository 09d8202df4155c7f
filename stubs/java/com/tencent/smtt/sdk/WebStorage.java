// Stand-in for the Tencent X5 web SDK's WebStorage: only its QuotaUpdater is used.
package com.tencent.smtt.sdk;

public class WebStorage {
	public interface QuotaUpdater {
		void updateQuota(long newQuota);
	}
}
