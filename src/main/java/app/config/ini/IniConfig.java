/*
 * Reads an INI-style text file line by line into named Properties sections, then answers key
 * lookups per section. load replaces sections with an empty map and feeds each line to parseLine,
 * which either opens a new section (making it currentSection) or adds a key/value pair to the
 * section currently open. Both static fields are shared state, so load has to run before getValue,
 * and parseLine relies on sections being non-null. Entry lines are skipped while currentSection is
 * null.
 */
package app.config.ini;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

public class IniConfig {

    /**
     * The section that entry lines go into; it is the same object stored in sections, so puts on
     * it show up in later lookups.
     */
    public static Properties currentSection;
    public static HashMap<String, Properties> sections;

    public static void parseLine(String line) {
        line = line.trim();
        // String.matches tests the whole trimmed line against this pattern, not a substring of it.
        String sectionRegex = HexDecryptUtils.decrypt(new byte[]{}, 109);
        if (line.matches(sectionRegex)) {
            // A repeated section name replaces the earlier Properties in the map, so entries from
            // the earlier block stop being visible to getValue.
            String sectionName = line.replaceFirst(Base64DecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 66));
            currentSection = new Properties();
            sections.put(sectionName, currentSection);
        } else {
            String entryRegex = Base64DecryptUtils.decrypt(new byte[]{}, 55);
            if (line.matches(entryRegex) && currentSection != null) {
                // The split is at the first '=', so "a = b=c" gives key "a" and value "b=c", both
                // trimmed.
                int equalsIndex = line.indexOf('=');
                String key = line.substring(0, equalsIndex).trim();
                String value = line.substring(equalsIndex + 1).trim();
                currentSection.put(key, value);
            }
        }
    }

    public static String getValue(String key, String sectionName) {
        if (!sections.containsKey(sectionName)) {
            return null;
        }

        if (!sections.get(sectionName).containsKey(key)) {
            return null;
        }

        // The stored object is turned into text with String.valueOf; an absent section or key
        // gives null instead.
        return String.valueOf(sections.get(sectionName).get(key));
    }

    public static void load(File file) throws IOException {
        sections = new HashMap<>();
        FileInputStream fileInputStream = new FileInputStream(file);
        InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

        String line;
        // readLine strips line terminators. Lines are parsed in file order, which matters because
        // each entry attaches to the most recent section header.
        while ((line = bufferedReader.readLine()) != null) {
            parseLine(line);
        }

        fileInputStream.close();
    }
}
