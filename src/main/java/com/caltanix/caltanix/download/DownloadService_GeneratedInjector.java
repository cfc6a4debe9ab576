/*
 * Declares the hook that injects dependencies into a DownloadService instance.
 */
package com.caltanix.caltanix.download;

public interface DownloadService_GeneratedInjector {
  void injectDownloadService(DownloadService downloadService);
}
