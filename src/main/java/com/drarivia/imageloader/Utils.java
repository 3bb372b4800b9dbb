package com.drarivia.imageloader;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
    /**
     * Copies is into os in 1024-byte chunks until read returns -1. An exception is logged and
     * thrown on unchecked, so the caller knows the copy is incomplete; neither stream is closed here.
     */
    public static void CopyStream(InputStream is,OutputStream os)
    {
        final int buffer_size=1024;
        try
        {
            byte[] bytes=new byte[buffer_size];
            Log.e("getBitMap", "getBitMap/CopyStream:"+bytes.length);
            for(;;)
            {
              int count=is.read(bytes, 0, buffer_size);
              if(count==-1)
                  break;
              os.write(bytes, 0, count);
            }
        }
        catch(Exception ex){
        	Log.e("getBitMap", "getBitMap:"+ex);
        	throw new RuntimeException(ex);
        }
    }
}
