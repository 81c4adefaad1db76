/*
 * Helpers for creating and deleting files and for reading text assets. readAssetText and
 * readEncryptedAsset both go through readAsset with the application context. The plain path reads
 * the asset line by line as text. The encrypted path collects the asset's raw bytes and hands them
 * to NativeLib.decrypt before building a string.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.telsara.mosaic.MyApplication;
import com.danchun.byte_encrypt.NativeLib;

import org.jetbrains.annotations.NotNull;

import text.Strings;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {
    public static File createFile(String filePath) throws IOException {
        File file = new File(filePath);
        //增加判断，是否父文件夹没创建
        if (file.getParent() != null){
            File fileParent = new File(file.getParent());
            if (!fileParent.exists()) {
                //创建父文件夹
                fileParent.mkdirs();
            }
        }
        //创建文件
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    public static void deleteRecursively(File file) {
        if (file.exists()) { // 判断文件是否存在
            if (file.isFile()) { // 判断是否是文件
                file.delete(); // 删除文件
            } else if (file.isDirectory()) { // 否则如果它是一个目录
                // Children are removed depth-first because File.delete fails on a non-empty
                // directory; listFiles returns null on an I/O error, which leaves the children in
                // place.
                File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
                if (files != null)
                    for (File value : files) { // 遍历目录下所有的文件
                        deleteRecursively(value); // 把每个文件用这个方法进行迭代
                    }
            }
            file.delete(); // 删除文件夹
        } else {
            Log.e("Files", "file is not exist！");
        }
    }

    public static void deleteByPath(String path) {
        // Null or empty paths return here instead of reaching the existence check.
        if (TextUtils.isEmpty(path)) return;
        File file = new File(path);
        deleteRecursively(file);
    }

    public static String readAsset(@NotNull Context context, String fileName, boolean encrypt) {
        if (encrypt) {
            //读取加密文件
            byte[] readByteFromAssets = null;
            try {
                InputStream bis = MyApplication.context.getAssets().open(fileName);
                // Copies the stream 1000 bytes at a time until read returns -1, so the whole asset
                // is collected whatever its size.
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1000);
                byte[] buffer = new byte[1000];
                int len;
                while ((len = bis.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                bis.close();
                outputStream.close();
                readByteFromAssets = outputStream.toByteArray();
            } catch (Exception e) {
                Log.e("FileUtil", "readByteFromAssets: 失败" + fileName);
            }
            byte[] decrypt = NativeLib.decrypt(readByteFromAssets);
            // The decrypted bytes are decoded with the platform default charset.
            return new String(decrypt);
        } else {
            //读取未加密字符串
            StringBuilder sb = new StringBuilder();
            try (InputStream inputStream = context.getAssets().open(fileName);
                 BufferedReader br = new BufferedReader(new InputStreamReader(inputStream))) {
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                    // readLine strips line terminators, so each line gets one '\n' back: "a\r\nb"
                    // comes out as "a\nb\n".
                    sb.append('\n');
                }
            } catch (IOException e) {
                // Failures to open or read the asset surface as unchecked exceptions rather than
                // as an empty string.
                throw new RuntimeException(Strings.format("Could not open File: ", fileName), e);
            } catch (Resources.NotFoundException e) {
                throw new RuntimeException(Strings.format("File not found: ", fileName), e);
            }
            return sb.toString();
        }
    }

    public static String readAssetText(String fileName) {
        return FileUtil.readAsset(MyApplication.context, fileName, false);
    }

    public static String readEncryptedAsset(String fileName) {
        return FileUtil.readAsset(MyApplication.context, fileName, true);
    }
}
