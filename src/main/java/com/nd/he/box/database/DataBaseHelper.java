/*
 * Overwrites the app's database file with the bundled raw resource heboxinfo. It first makes sure
 * the database directory exists and removes any old file, then streams the resource into the file
 * in 1024-byte chunks. Nested finally blocks close the output and then the input even when the
 * copy throws, and the IOException is passed on to the caller.
 */
package com.nd.he.box.database;

import android.content.Context;

import com.nd.he.box.R;
import com.nd.he.box.base.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 数据库帮助类
 * 负责从raw资源中复制数据库到应用的数据库目录
 */
public class DataBaseHelper {

    public static void copyDatabase(Context context) throws IOException {
        String filePath = context.getDatabasePath(AppConfig.DB_NAME).getParent() + "/";
        File dir = new File(filePath);

        if(!dir.exists()){
            dir.mkdirs();
        }

        File file = new File(filePath + AppConfig.DB_NAME);
        if(file.exists()){
            file.delete();
        }

        InputStream is = context.getResources().openRawResource(R.raw.heboxinfo);
        try {
            String fileDir = filePath  + AppConfig.DB_NAME;
            OutputStream os = new FileOutputStream(fileDir);
            try {
                int len;
                byte[] buff = new byte[1024];
                // read returns -1 at the end of the stream, which ends the loop.
                while ((len = is.read(buff)) > 0) {
                    os.write(buff, 0, len);
                }

                os.flush();
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }

    }
}
