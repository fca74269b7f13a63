package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** Reads the config files bundled in the app's assets. */
public final class AssetLoader {
    public static String readContent(Context context, String fileName) {
        return AssetReader.readAssetText(fileName, context);
    }

    // The contents of the named file in the folder ("" for the root), none when it is absent or empty
    public static List<String> loadContents(Context context, String folder, String fileName) {
        List<String> contents = new ArrayList<>();
        String text = readContent(context, TextUtils.isEmpty(folder) ? fileName : folder + "/" + fileName);
        if (!TextUtils.isEmpty(text)) {
            contents.add(text);
        }
        return contents;
    }

    // The config contents for a name read from the channel config: the named file of the assets' root
    public static List<String> loadByMode(Context context, String fileName) {
        return loadContents(context, "", fileName);
    }

    // How the bundled pages are stored: 3 = plain text, any other mode is encoded (see StringCodec)
    public static int loadMode;

    public static int getLoadMode() {
        return loadMode;
    }
}
