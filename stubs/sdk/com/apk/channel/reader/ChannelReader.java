// Stand-in for the APK channel reader (com.apk.channel.reader.ChannelReader), written from its callers: the
// channel is the comment of the installed APK's zip file; null when there is none.
package com.apk.channel.reader;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public class ChannelReader {

    public static String getChannel(Context context) {
        String path = context.getApplicationInfo().sourceDir;
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try (ZipFile apk = new ZipFile(path)) {
            String comment = apk.getComment();
            return comment == null || comment.trim().isEmpty() ? null : comment.trim();
        } catch (IOException e) {
            return null;
        }
    }
}
