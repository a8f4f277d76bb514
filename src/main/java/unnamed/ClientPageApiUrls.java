/*
 * Builds the user-task URL from ConfigKeys.protocol, the given host, ConfigKeys.port and the
 * /clientpage path, reached through the shared instance from getInstance.
 */
package unnamed;

public class ClientPageApiUrls {
    private static ClientPageApiUrls instance = new ClientPageApiUrls();

    public static ClientPageApiUrls getInstance() {
        if (instance == null) {
            instance = new ClientPageApiUrls();
        }

        return instance;
    }

    private String path = "/clientpage";

    //获取用户任务
    public String getUserTaskUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + path+"/user_task.php";
    }
}
