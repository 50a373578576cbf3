/*
 * Converts a Serializable object to text by passing its Java serialization bytes through a Base64
 * encoder, and converts such text back. Both methods return null instead of throwing, so callers
 * must check for null. The class also lists six raw resources that BibleDatabaseHelper reads in
 * array order and writes one after another into a single zip file, so their order matters.
 */
package app.bible;

import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;

import com.ixtarel.santabiblia.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class SerialCodec{
    public static String serialize(Serializable object){
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();

        try{
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteOutputStream);

            objectOutputStream.writeObject(object);
            byte[] serialByteBook = byteOutputStream.toByteArray();

            byteOutputStream.close();

            ByteArrayOutputStream base64OutputStream = new ByteArrayOutputStream();
            Base64OutputStream base64 = new Base64OutputStream(base64OutputStream, Base64.DEFAULT);
            base64.write(serialByteBook);
            base64.close();
            base64OutputStream.close();
            // Base64 output is ASCII, so the default charset used here and in deserialize leaves
            // it unchanged. Base64.DEFAULT also breaks lines, and the DEFAULT decoder accepts
            // those breaks.
            return new String(base64OutputStream.toByteArray());
        }
        catch(IOException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null string, malformed Base64 or an unknown class all end in the catch and give null.
     */
    public static Object deserialize(String string){
        try{
            ByteArrayInputStream byteInputStream = new ByteArrayInputStream(string.getBytes());

            Base64InputStream base64 = new Base64InputStream(byteInputStream, Base64.DEFAULT);

            ObjectInputStream objectInputStream = new ObjectInputStream(base64);
            Object o = objectInputStream.readObject();

            return o;
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    // Raw resources holding the parts of the zipped database
    public static final int[] databaseResourceIds = {
            R.raw.santabibliagratis_1, R.raw.santabibliagratis_2, R.raw.santabibliagratis_3, R.raw.santabibliagratis_4, R.raw.santabibliagratis_5, R.raw.santabibliagratis_6
    };
}
