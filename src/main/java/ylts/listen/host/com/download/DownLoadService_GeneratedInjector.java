/*
 * Declares one method that takes a DownLoadService to be filled in with its dependencies.
 */
package ylts.listen.host.com.download;

public interface DownLoadService_GeneratedInjector  {
  void injectDownLoadService(DownLoadService downLoadService) ;
}
