package ylts.listen.host.com.base.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * 文件管理：删除文件、读写缓存文本
 */
public class UtilFileManage {

    /**
     * 删除一个文件，不存在时什么也不做
     */
    public static boolean delete(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * 删除文件；是文件夹时连同其中的内容一起删除
     */
    public static void deleteFolderFile(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 读取dir目录下名为name的文本文件，没有或读不出时返回null
     */
    public static String readSDData(String dir, String name) {
        File file = new File(dir, name);
        if (!file.isFile()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(line);
            }
        } catch (IOException e) {
            return null;
        }
        return builder.toString();
    }

    /**
     * 把content写入dir目录下名为name的文件（覆盖），目录不存在时先建立
     */
    public static boolean writeSDData(String dir, String name, String content) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(folder, name)), StandardCharsets.UTF_8)) {
            writer.write(content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
