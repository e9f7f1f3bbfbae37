// Stand-in for ARouter's launcher (com.alibaba:arouter-api), which finds its route tables by
// scanning the APK's dex files. This one builds the table itself on init: for every activity the
// app's manifest declares, it reads the @Route path from the activity's class file. Navigation
// starts the routed activity with an explicit Intent.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";

    private static final ARouter INSTANCE = new ARouter();
    private static volatile Context appContext;
    private static final Map<String, Class<?>> routes = new HashMap<>();

    private ARouter() {
    }

    /** Builds the route table from the activities in the app's manifest. */
    public static void init(Application application) {
        PackageInfo info;
        try {
            info = application.getPackageManager().getPackageInfo(application.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ClassLoader loader = application.getClassLoader();
        Map<String, Class<?>> found = new HashMap<>();
        if (info.activities != null) {
            for (ActivityInfo activity : info.activities) {
                // An activity-alias names its target; the target carries the annotation.
                String name = activity.targetActivity != null ? activity.targetActivity : activity.name;
                String path = readRoutePath(loader, name);
                if (path == null) {
                    continue;
                }
                try {
                    found.put(path, Class.forName(name, false, loader));
                } catch (ClassNotFoundException e) {
                    Log.w(TAG, "route " + path + ": no class " + name);
                }
            }
        }
        // Each init call rebuilds the whole table, whereas ARouter's init does its work only on
        // the first call and ignores later ones.
        synchronized (routes) {
            routes.clear();
            routes.putAll(found);
        }
        appContext = application;
    }

    public static ARouter getInstance() {
        if (appContext == null) {
            // ARouter's own getInstance throws its InitException, a RuntimeException, here rather
            // than IllegalStateException.
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return INSTANCE;
    }

    public Postcard build(String path) {
        // Unlike ARouter, which throws on an empty path and applies path replacement and grouping
        // here, any path is accepted. It is only looked up when navigation runs.
        return new Postcard(path);
    }

    /**
     * Starts the activity routed at the postcard's path with its extras. Without an Activity to
     * start from, the application context is used and the activity opens in a new task. Returns
     * null, as for any activity route; an unknown path is logged and nothing is started.
     */
    public Object navigation(Context context, Postcard postcard) {
        Class<?> target;
        synchronized (routes) {
            target = routes.get(postcard.getPath());
        }
        if (target == null) {
            Log.w(TAG, "There is no route matched, path = [" + postcard.getPath() + "]");
            return null;
        }
        Context from = context != null ? context : appContext;
        Intent intent = new Intent(from, target);
        intent.putExtras(postcard.getExtras());
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // This starts the activity on the calling thread, whereas ARouter posts startActivity to
        // the main thread.
        from.startActivity(intent);
        return null;
    }

    /**
     * Returns the path of the class's @Route annotation, or null. Route has CLASS retention, so
     * the annotation is only in the RuntimeInvisibleAnnotations attribute of the class file.
     */
    private static String readRoutePath(ClassLoader loader, String className) {
        InputStream stream = loader.getResourceAsStream(className.replace('.', '/') + ".class");
        if (stream == null) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(stream))) {
            if (in.readInt() != 0xCAFEBABE) {
                return null;
            }
            skip(in, 4); // minor and major version
            int count = in.readUnsignedShort();
            String[] utf8 = new String[count];
            for (int i = 1; i < count; i++) {
                int tag = in.readUnsignedByte();
                switch (tag) {
                    case 1: // Utf8
                        utf8[i] = in.readUTF();
                        break;
                    case 5: // Long
                    case 6: // Double
                        skip(in, 8);
                        i++; // takes two slots
                        break;
                    case 7: // Class
                    case 8: // String
                    case 16: // MethodType
                    case 19: // Module
                    case 20: // Package
                        skip(in, 2);
                        break;
                    case 15: // MethodHandle
                        skip(in, 3);
                        break;
                    case 3: // Integer
                    case 4: // Float
                    case 9: // Fieldref
                    case 10: // Methodref
                    case 11: // InterfaceMethodref
                    case 12: // NameAndType
                    case 17: // Dynamic
                    case 18: // InvokeDynamic
                        skip(in, 4);
                        break;
                    default:
                        throw new IOException("constant pool tag " + tag);
                }
            }
            skip(in, 6); // access flags, this class, super class
            skip(in, 2 * in.readUnsignedShort()); // interfaces
            for (int members = 0; members < 2; members++) { // fields, then methods
                int n = in.readUnsignedShort();
                for (int i = 0; i < n; i++) {
                    skip(in, 6); // access flags, name, descriptor
                    skipAttributes(in);
                }
            }
            int attributes = in.readUnsignedShort();
            for (int i = 0; i < attributes; i++) {
                String name = utf8[in.readUnsignedShort()];
                int length = in.readInt();
                if (!"RuntimeInvisibleAnnotations".equals(name)) {
                    skip(in, length);
                    continue;
                }
                int annotations = in.readUnsignedShort();
                for (int a = 0; a < annotations; a++) {
                    boolean route = ROUTE.equals(utf8[in.readUnsignedShort()]);
                    int pairs = in.readUnsignedShort();
                    for (int p = 0; p < pairs; p++) {
                        String element = utf8[in.readUnsignedShort()];
                        int tag = in.readUnsignedByte();
                        if (route && tag == 's' && "path".equals(element)) {
                            return utf8[in.readUnsignedShort()];
                        }
                        skipValue(in, tag);
                    }
                }
            }
            return null;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot read " + className, e);
            return null;
        }
    }

    private static void skipAttributes(DataInputStream in) throws IOException {
        int n = in.readUnsignedShort();
        for (int i = 0; i < n; i++) {
            skip(in, 2);
            skip(in, in.readInt());
        }
    }

    private static void skipValue(DataInputStream in, int tag) throws IOException {
        switch (tag) {
            case 'e': // enum: type and constant name
                skip(in, 4);
                break;
            case '@': { // nested annotation
                skip(in, 2);
                int pairs = in.readUnsignedShort();
                for (int i = 0; i < pairs; i++) {
                    skip(in, 2);
                    skipValue(in, in.readUnsignedByte());
                }
                break;
            }
            case '[': {
                int n = in.readUnsignedShort();
                for (int i = 0; i < n; i++) {
                    skipValue(in, in.readUnsignedByte());
                }
                break;
            }
            default: // constants and class literals: one constant pool index
                skip(in, 2);
        }
    }

    private static void skip(DataInputStream in, int n) throws IOException {
        while (n > 0) {
            int skipped = in.skipBytes(n);
            if (skipped <= 0) {
                in.readByte(); // throws at the end of the stream
                skipped = 1;
            }
            n -= skipped;
        }
    }
}
