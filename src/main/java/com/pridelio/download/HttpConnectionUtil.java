/*
 * Performs a blocking GET download, streaming the body in 4 KB chunks into fileName_temp.apk and
 * then renaming it to fileName.apk. Progress goes to the DownCallback after each chunk, with the
 * content length and the running byte total. The callback's isPauseDown is checked before each
 * write and again after the loop, so a cancel ends the transfer with onError instead of onSuccess.
 * Callers run it on a background thread because connect and read block.
 */
package com.pridelio.download;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpConnectionUtil {
    public static void downloadFile(String httpUrl, final String fileSavePath, final String fileName,final  DownCallback downCallback) {
        URL url;
        try {
            //创建URL
            url = new URL(httpUrl);
            //创建连接
            final HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod("GET");
            conn.connect();

            // HttpURLConnection returns -1 when the server sends no usable length.
            final int lengthOfFile = conn.getContentLength();
            System.out.println("file length---->" + lengthOfFile);
            //获取输入流
            final BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
            // 先写入临时文件，下载完成后再重命名
            String filePath = fileSavePath + File.separatorChar + fileName + "_temp.apk";
            File file = new File(filePath);
            // Creates the cache directory on first use so the FileOutputStream can open.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            OutputStream output = new FileOutputStream(file);
            //写入文件
            byte data[] = new byte[4*1024];
            int total = 0;
            int count = 0;
            while ((count = in.read(data)) != -1 ) {
                // Checked after read, so the chunk just read is dropped when a cancel is seen.
                if(downCallback.isPauseDown()){
                    break;
                }
                total += count;
                output.write(data,0,count);
                downCallback.onProgress(lengthOfFile,total,fileName);
            }
            in.close();
            output.close();

            // Checked again to tell a cancel from a normal end of stream, because both leave the
            // loop.
            if(!downCallback.isPauseDown()){
                String newFilePath = fileSavePath + File.separatorChar + fileName + ".apk";
                File newFile = new File(newFilePath);
                // The temp name keeps a partial file from being taken for a finished APK. If the
                // rename fails, no callback is called.
                if (file.renameTo(newFile)) {
                    downCallback.onSuccess(newFile,fileName + ".apk");
                }
            }else{
                downCallback.onError("取消了下载");
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A bad URL or any I/O failure is reported as the exception's text, and the temp file
            // is left as written.
            downCallback.onError(e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            downCallback.onError(e.toString());
        }
    }
}
