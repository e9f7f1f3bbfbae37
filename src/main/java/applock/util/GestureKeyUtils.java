/*
 * Saves and checks a drawn gesture, given as a list of integers, by hashing it and comparing the
 * result with a hash kept in a file named gesture.key in the app's data directory. saveGesture
 * must run before verifyGesture can succeed, because verify reads that file and returns false when
 * the read throws. Each integer is narrowed to one byte first, so only its low 8 bits matter. A
 * shake animation for feedback sits alongside.
 */
package applock.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

public class GestureKeyUtils {

  public static boolean verifyGesture(Context context, List<Integer> gesturePass) {
    String gesturePassFile = context.getApplicationInfo().dataDir + File.separator + "gesture.key";
    try {
      // Compares the text forms of the two byte arrays, so arrays with equal contents match even
      // though they are distinct objects.
      return Arrays.toString(hashGesture(gesturePass)).equals(Arrays.toString(readFile(gesturePassFile)));
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
  }

  public static boolean saveGesture(Context context, List<Integer> gesturePass) {
    byte[] data;
    String gesturePassFile = context.getApplicationInfo().dataDir + File.separator + "gesture.key";
    File file = new File(gesturePassFile);
    try {
      if(!file.exists()){
        file.createNewFile();
      }
      // The file holds the 20-byte SHA-1 digest, not the gesture itself, and writeFile replaces
      // any earlier contents.
      data = hashGesture(gesturePass);
      writeFile(gesturePassFile, data);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public static byte[] hashGesture(List<Integer> gesturePass) {
    if (gesturePass == null)
      return null;
    byte[] data = new byte[gesturePass.size()];
    for (int i = 0; i < data.length; ++i) {
      // byteValue keeps only the low 8 bits, e.g. 300 becomes 44, the same byte as 44 itself.
      data[i] = gesturePass.get(i).byteValue();
    }
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-1");
      return digest.digest(data);
    } catch (Exception e) {
    }
    return null;
  }

  public static String gestureToString(List<Integer> gesturePass) {
    if (gesturePass == null)
      return "";
    byte[] data = new byte[gesturePass.size()];
    for (int i = 0; i < data.length; ++i) {
      data[i] = gesturePass.get(i).byteValue();
    }
    // Builds a string from the same narrowed bytes with the platform default charset, without any
    // hashing.
    return new String(data);
  }

  public static void shakeView(View view) {
    if (view == null) return;
    // The offsets swing left and right with shrinking size and pass through 0 between swings, so
    // the view ends where it started.
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", -50f, 0f, 40f, 0f, -30f, 0f, 20f, 0f, -10f, 0f);
    animator.setDuration(300);
    animator.setInterpolator(new LinearInterpolator());
    animator.start();
  }

  public static byte[] readFile(String fileName) throws IOException {
    FileInputStream fin = new FileInputStream(fileName);

    ByteArrayOutputStream bstream = new ByteArrayOutputStream(1024);
    byte[] buf = new byte[1024];
    int count = 0;
    // Copies the file in 1024-byte chunks until read returns -1 at end of file.
    while ((count = fin.read(buf)) != -1) {
      bstream.write(buf, 0, count);
    }

    fin.close();
    return bstream.toByteArray();
  }

  public static void writeFile(String fileName, byte[] data) throws IOException {
    FileOutputStream fout = new FileOutputStream(fileName);
    fout.write(data);
    fout.close();
  }
}
