/*
 * Fetches one PNG image over HTTP with libGDX's asynchronous Net API and writes it under the local
 * bgAni folder, keyed by id. download rejects ids outside 2 to 30 and sends a GET. Its listener
 * streams the body to bgAni/<id>/<id>.png and then calls MainGame.aniDownloadFinished. A non-200
 * status, an IOException or a transport failure calls MainGame.downLoadFaild instead.
 */
package com.priletor.game.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.priletor.game.MainGame;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class DownloadUtil {

    public static void download(String id) {
        // Only ids 2 to 30 are fetched; parseInt throws NumberFormatException for non-numeric
        // text.
        if (Integer.parseInt(id) > 30 || Integer.parseInt(id) <= 1) {
            return;
        } else {
            //获取id对应的资源
            Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
            String url = "https://assets.example/word/" + id + ".png";
            httpRequest.setUrl(url);
            //发送异步请求
            Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

                @Override
                public void handleHttpResponse(Net.HttpResponse httpResponse) {
                    // Any status other than 200 reports failure and writes nothing.
                    if (httpResponse.getStatus().getStatusCode() != 200) {
                        MainGame.downLoadFaild(id);
                        return;
                    }

                    FileHandle xx = Gdx.files.local("bgAni/" + id + "/" + id + ".png");
                    String size = httpResponse.getHeader("Content-Length");//得到文件大小
                    // A missing Content-Length header leaves the size at zero; the file then grows
                    // as it is written.
                    int total = size == null ? 0 : Integer.parseInt(size);
                    if (!xx.parent().exists()) {
                        //如果文件夹不存在 就先创建文件夹
                        xx.parent().mkdirs();
                    }
                    // Any earlier copy is deleted, so the write starts from an empty file.
                    if (xx.exists()) {
                        //如果该文件存在就删除 重新下载
                        xx.delete();
                    }
                    InputStream inputStream = httpResponse.getResultAsStream();//得到文件流
                    byte[] buffer = new byte[1024];
                    RandomAccessFile randomAccessFile = null;
                    try {
                        int len = 0;
                        //清零 创建读写流
                        randomAccessFile = new RandomAccessFile(xx.file(), "rwd");
                        // Pre-sizes the file to the advertised length; the loop then fills it from
                        // offset 0 in chunks of up to 1024 bytes.
                        randomAccessFile.setLength(total);
                        if (httpResponse.getStatus().getStatusCode() == 200) {//请求成功
                            while ((len = (inputStream.read(buffer))) != -1) {
                                randomAccessFile.write(buffer, 0, len);
                            }
                        }
                        randomAccessFile.close();//关闭流
                        inputStream.close();
                        // Reached only after the whole stream is copied and both streams close
                        // without an IOException.
                        MainGame.aniDownloadFinished(id);//通知UI 下载完成

                    } catch (IOException e) {
                        e.printStackTrace();
                        closeQuietly(randomAccessFile);
                        closeQuietly(inputStream);
                        MainGame.downLoadFaild(id);
                    }
                }

                @Override
                public void failed(Throwable t) {
                    MainGame.downLoadFaild(id);
                }

                @Override
                public void cancelled() {
                }
            });


        }


    }

    /**
     * Closes c when it is non-null and swallows any IOException, so cleanup in the catch block
     * cannot throw again.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
