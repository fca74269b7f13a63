/*
 * Checks, as a SafetyTask, that the running app's real manifest agrees with a reference
 * description stored in its assets. doTask reads that asset fully and parses it with
 * ManifestParser into a ManifestInfo. It then scans the app with ComponentScanner into a
 * ComponentRegistry and runs each check against the pair. Every check appends to the shared errors
 * list rather than stopping, so one run gathers all problems. checkErrors then logs the joined
 * list and throws IllegalArgumentException if anything was recorded. Intent filters are compared
 * part by part (actions, categories, schemes, hosts, paths) by count and membership.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ManifestChecker extends SafetyTask {
   private Context context;
   /**
    * Shared by every check and only ever added to, never cleared, so a second doTask on the same
    * instance would still carry the first run's entries.
    */
   private ArrayList<String> errors = new ArrayList<>();

   public ManifestChecker(Context context) {
      // Keeps the application context, which outlives any Activity passed in; all asset, resource
      // and package-name lookups go through it.
      this.context = context.getApplicationContext();
   }

   /**
    * Joins every error, each followed by the same separator text, and logs the result at info
    * level; the same joined text is wrapped into the exception message when the list is non-empty.
    */
   private void checkErrors() {
      StringBuilder stringBuilder = new StringBuilder();

      for (String type : this.errors) {
         stringBuilder.append(type + Base64DecryptUtils.decrypt(new byte[]{}, 55));
      }

      // With no errors the joined text is empty, so a fixed fallback text is logged in its place;
      // the throw below is skipped in that case.
      if (TextUtils.isEmpty(stringBuilder.toString())) {
         stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 132));
      }

      String message = HexDecryptUtils.decrypt(new byte[]{}, 124)
         + stringBuilder.toString()
         + HexDecryptUtils.decrypt(new byte[]{}, 147);
      LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 182), message);
      if (!this.errors.isEmpty()) {
         throw new IllegalArgumentException(
            HexDecryptUtils.decrypt(new byte[]{}, 242)
               + stringBuilder.toString()
               + HexDecryptUtils.decrypt(new byte[]{}, 223)
         );
      }
   }

   /**
    * Declared meta entries are looked up as strings in the app's meta-data bundle.
    * Bundle.getString returns null for a key whose value is not a String, so such an entry counts
    * as missing.
    */
   private void checkMetaData(ManifestInfo declared, ComponentRegistry registry) {
      ArrayList<MetaEntry> metaEntries = declared.getMetaEntries();
      Bundle bundle = registry.getBundle();
      if (!metaEntries.isEmpty()) {
         // With no bundle at all, every declared entry is reported once.
         if (bundle == null) {
            Iterator<MetaEntry> it = metaEntries.iterator();

            while (it.hasNext()) {
               MetaEntry linkedEntry = it.next();
               this.errors.add(HexDecryptUtils.decrypt(new byte[]{}, 239) + linkedEntry.getName());
            }
         } else {
            for (MetaEntry metaData : metaEntries) {
               String name = metaData.getName();
               String expectedValue = metaData.getValue();
               String actualValue = bundle.getString(name);
               // A declared value that is empty accepts any non-empty actual value. Otherwise the
               // match must be exact: declared "1" with actual "2" records an error, and declared
               // "" with actual "abc" passes.
               if (TextUtils.isEmpty(actualValue)) {
                  this.errors.add(Base64DecryptUtils.decrypt(new byte[]{}, 33) + name);
               } else if (!TextUtils.isEmpty(expectedValue) && !expectedValue.equals(actualValue)) {
                  this.errors.add(Base64DecryptUtils.decrypt(new byte[]{}, 1) + name);
               }
            }
         }
      }
   }

   /**
    * Each declared service name must be a key in the registry's service map; every absent name
    * adds one error.
    */
   private void checkMissingEntries(ManifestInfo declared, ComponentRegistry registry) {
      Map<String, ManifestComponent> map = registry.getServices();

      for (ManifestComponent next : declared.getServices()) {
         String name = next.getName();
         if (map.get(name) == null) {
            this.errors.add(HexDecryptUtils.decrypt(new byte[]{}, 218) + name);
         }
      }
   }

   /**
    * The reverse of the service check: a declared receiver whose name is found among the app's
    * receivers records an error, so these names must be absent.
    */
   private void checkDuplicateEntries(ManifestInfo declared, ComponentRegistry registry) {
      Map<String, ActivityComponent> map = registry.getReceivers();

      for (ActivityComponent next : declared.getReceivers()) {
         String name = next.getName();
         if (map.get(name) != null) {
            this.errors.add(HexDecryptUtils.decrypt(new byte[]{}, 104) + name);
         }
      }
   }

   /**
    * Same presence-means-error rule as for receivers, applied to content providers.
    */
   private void checkConflictingEntries(ManifestInfo declared, ComponentRegistry registry) {
      Map<String, ManifestComponent> map = registry.getProviders();

      for (ManifestComponent next : declared.getProviders()) {
         String name = next.getName();
         if (map.get(name) != null) {
            this.errors.add(Base64DecryptUtils.decrypt(new byte[]{}, 208) + name);
         }
      }
   }

   /**
    * Each stage depends on the one before: open, read, parse, scan. A failed stage records an
    * error and skips every later check.
    */
   @Override
   public void doTask() {
      InputStream inputStream = null;

      try {
         inputStream = this.context.getAssets().open(Base64DecryptUtils.decrypt(new byte[]{}, 221));
      } catch (IOException e) {
         LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 85), Base64DecryptUtils.decrypt(new byte[]{}, 202), e);
      }

      // Here only the error is recorded: checkErrors sits in the else branch, so this case is
      // neither logged through checkErrors nor thrown.
      if (inputStream == null) {
         this.errors.add(HexDecryptUtils.decrypt(new byte[]{}, 112));
      } else {
         try {
            byte[] bytes;
            try {
               // The whole asset is buffered so the parser gets its own ByteArrayInputStream and
               // the asset stream can be closed in finally.
               bytes = readAllBytes(inputStream);
            } catch (IOException e) {
               LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 20), e);
               bytes = null;
            }

            // A read failure returns without reporting the collected errors
            if (bytes == null) {
               LOG.e(
                  HexDecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 232)
               );
               return;
            } else {
               ManifestInfo declared = ManifestParser.parse(this.context, new ByteArrayInputStream(bytes));
               if (declared == null) {
                  this.errors.add(Base64DecryptUtils.decrypt(new byte[]{}, 168));
               } else {
                  ComponentRegistry registry = ComponentScanner.scan(this.context);
                  if (registry == null) {
                     this.errors.add(HexDecryptUtils.decrypt(new byte[]{}, 70));
                  } else {
                     // The checks are independent and only append to errors, so their order only
                     // sets the order of messages in the final report.
                     this.checkComponents(declared, registry);
                     this.checkConflictingEntries(declared, registry);
                     this.checkDuplicateEntries(declared, registry);
                     this.checkMissingEntries(declared, registry);
                     this.checkMetaData(declared, registry);
                     this.checkOutwardConfig();
                     this.checkResources(declared);
                  }
               }
            }
         } finally {
            // Runs on the early return above and on any exception from a check, so the asset
            // stream is closed on every path.
            FileUtils.closeQuietly(inputStream);
         }

         // Called after the stream is closed; a runtime exception thrown by a check skips it.
         this.checkErrors();
      }
   }

   /**
    * Reports at most one error per declared activity, tried in order: not registered, then theme
    * differs, then intent filters differ.
    */
   private void checkComponents(ManifestInfo declared, ComponentRegistry registry) {
      ArrayList activities = declared.getActivities();
      ArrayList aliases = declared.getActivityAliases();
      Map map = registry.getActivities();
      Iterator it = activities.iterator();

      while (it.hasNext()) {
         ActivityComponent activity = (ActivityComponent)it.next();
         String name = activity.getName();
         ActivityComponent registered = (ActivityComponent)map.get(name);
         if (registered == null) {
            this.errors.add(Base64DecryptUtils.decrypt(new byte[]{}, 132) + name);
         } else if (activity.getTheme() != registered.getTheme()) {
            this.errors.add(HexDecryptUtils.decrypt(new byte[]{}, 197) + name);
         } else {
            this.compareIntentFilters(activity.getIntentFilters(), registered.getIntentFilters(), name);
         }
      }

      // Aliases are looked up in the activity map; an alias name that is found there records an
      // error.
      it = aliases.iterator();

      while (it.hasNext()) {
         ActivityComponent alias = (ActivityComponent)it.next();
         String aliasName = alias.getName();
         if (map.get(aliasName) != null) {
            this.errors.add(Base64DecryptUtils.decrypt(new byte[]{}, 143) + aliasName);
         }
      }
   }

   /**
    * Runs only when MiitHelper.isOutward() is true. It reads a second asset and walks three nested
    * levels, where each level's value is JSON text that is parsed again. It passes only if the
    * innermost value is non-empty and differs from one fixed string.
    */
   private void checkOutwardConfig() {
      if (MiitHelper.isOutward()) {
         InputStream inputStream = null;

         try {
            inputStream = this.context.getAssets().open(HexDecryptUtils.decrypt(new byte[]{}, 186));
            if (inputStream == null) {
               this.errors.add(HexDecryptUtils.decrypt(new byte[]{}, 26));
               return;
            }

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();

            String readLine;
            // readLine drops line terminators, so the lines are concatenated without them before
            // parsing.
            while ((readLine = bufferedReader.readLine()) != null) {
               stringBuilder.append(readLine);
            }

            JSONObject rootJson = new JSONObject(stringBuilder.toString());
            String outerJson = JsonParser.getString(rootJson, HexDecryptUtils.decrypt(new byte[]{}, 219));
            if (!TextUtils.isEmpty(outerJson)) {
               String innerJson = JsonParser.getString(new JSONObject(outerJson), HexDecryptUtils.decrypt(new byte[]{}, 125));
               if (!TextUtils.isEmpty(innerJson)) {
                  String value = JsonParser.getString(new JSONObject(innerJson), HexDecryptUtils.decrypt(new byte[]{}, 52));
                  if (!TextUtils.isEmpty(value) && !value.equals(HexDecryptUtils.decrypt(new byte[]{}, 123))) {
                     return;
                  }
               }
            }

            // Reached when any level is empty or the innermost value equals the fixed string.
            this.errors.add(HexDecryptUtils.decrypt(new byte[]{}, 112));
         } catch (IOException e) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 23), e);
            // An IOException after a successful open, during reading, is only logged; an error is
            // recorded only when the open itself failed.
            if (inputStream == null) {
               this.errors.add(HexDecryptUtils.decrypt(new byte[]{}, 14));
            }
         } catch (JSONException e) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 110), e);
         } finally {
            if (inputStream != null) {
               try {
                  inputStream.close();
               } catch (IOException ignored) {
               }
            }
         }
      }
   }

   /**
    * Returns nothing; it adds one error for the named activity if any filter on either side is
    * left without a match. Both lists empty means no error. If only one side is empty, all of the
    * other side's filters are unmatched.
    */
   private void compareIntentFilters(ArrayList<IntentFilter> declaredFilters, ArrayList<IntentFilter> actualFilters, String name) {
      ArrayList<IntentFilter> unmatchedActual = new ArrayList<>();
      ArrayList<IntentFilter> unmatchedDeclared = new ArrayList<>();
      int declaredCount = declaredFilters.size();
      int actualCount = actualFilters.size();
      if (declaredCount == 0) {
         unmatchedActual.addAll(actualFilters);
      } else if (actualCount == 0) {
         unmatchedDeclared.addAll(declaredFilters);
      } else {
         unmatchedDeclared.addAll(declaredFilters);
         unmatchedActual.addAll(actualFilters);

         // Every declared filter is tried against every actual filter. For example, declared [A,
         // B] against actual [A'], where A matches A', leaves B in unmatchedDeclared and records
         // an error.
         for (int i = 0; i < declaredCount; i++) {
            IntentFilter declaredFilter = declaredFilters.get(i);
            int matched = 0;

            for (int j = 0; j < actualCount; j++) {
               IntentFilter actualFilter = actualFilters.get(j);
               if (this.filtersMatch(declaredFilter, actualFilter)) {
                  matched = 1;
                  // ArrayList.remove(Object) drops the first equal entry; a filter matched by
                  // several declared filters is simply removed again with no effect.
                  unmatchedActual.remove(actualFilter);
               }
            }

            if (matched != 0) {
               unmatchedDeclared.remove(declaredFilter);
            }
         }
      }

      if (unmatchedActual.size() > 0 || unmatchedDeclared.size() > 0) {
         this.errors.add(Base64DecryptUtils.decrypt(new byte[]{}, 125) + name);
      }
   }

   // part: 0 actions, 1 categories, 2 data schemes, 3 data authorities, 4 data paths
   private boolean filterPartMatch(IntentFilter intentFilter, IntentFilter otherFilter, int part) {
      // Counts must agree first. Then each value of the first filter must occur somewhere in the
      // other, and duplicates are not tracked. With equal counts, ["a","a"] against ["a","b"]
      // returns true.
      int count;
      int otherCount;
      if (part == 0) {
         count = intentFilter.countActions();
         otherCount = otherFilter.countActions();
      } else if (part == 1) {
         count = intentFilter.countCategories();
         otherCount = otherFilter.countCategories();
      } else if (part == 2) {
         count = intentFilter.countDataSchemes();
         otherCount = otherFilter.countDataSchemes();
      } else if (part == 3) {
         count = intentFilter.countDataAuthorities();
         otherCount = otherFilter.countDataAuthorities();
      } else if (part == 4) {
         count = intentFilter.countDataPaths();
         otherCount = otherFilter.countDataPaths();
      } else {
         count = 0;
         otherCount = 0;
      }

      // A part index outside 0 to 4 leaves both counts at zero, so the loop below is skipped and
      // true is returned.
      if (count != otherCount) {
         return false;
      }

      for (int i = 0; i < count; i++) {
         int found = 0;

         for (int j = 0; j < otherCount; j++) {
            String value = null;
            String otherValue;
            if (part == 0) {
               value = intentFilter.getAction(i);
               otherValue = otherFilter.getAction(j);
            } else if (part == 1) {
               value = intentFilter.getCategory(i);
               otherValue = otherFilter.getCategory(j);
            } else if (part == 2) {
               value = intentFilter.getDataScheme(i);
               otherValue = otherFilter.getDataScheme(j);
            } else if (part == 3) {
               // Authorities are compared by host only, and paths by path string only; ports and
               // pattern types do not take part.
               value = intentFilter.getDataAuthority(i).getHost();
               otherValue = otherFilter.getDataAuthority(j).getHost();
            } else if (part == 4) {
               value = intentFilter.getDataPath(i).getPath();
               otherValue = otherFilter.getDataPath(j).getPath();
            } else {
               otherValue = null;
            }

            // The inner loop keeps scanning after a hit; found only records that at least one
            // equal value exists.
            if (value.equals(otherValue)) {
               found = 1;
            }
         }

         if (found == 0) {
            return false;
         }
      }

      return true;
   }

   /**
    * All five parts must match, and the first failing part ends the comparison. MIME types and
    * priority are not among the parts compared.
    */
   private boolean filtersMatch(IntentFilter filter, IntentFilter otherFilter) {
      if (!this.filterPartMatch(filter, otherFilter, 0)) {
         return false;
      }
      if (!this.filterPartMatch(filter, otherFilter, 1)) {
         return false;
      }
      if (!this.filterPartMatch(filter, otherFilter, 2)) {
         return false;
      }
      if (!this.filterPartMatch(filter, otherFilter, 3)) {
         return false;
      }
      if (!this.filterPartMatch(filter, otherFilter, 4)) {
         return false;
      }
      return true;
   }

   /**
    * Reads in 4096-byte chunks until read returns -1, writing only the count actually read so a
    * short final chunk is copied correctly. An empty asset yields a zero-length array, not null,
    * so parsing still proceeds.
    */
   private static byte[] readAllBytes(InputStream inputStream) throws IOException {
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      byte[] bytes = new byte[4096];

      while (true) {
         int read = inputStream.read(bytes);
         if (read == -1) {
            break;
         }

         byteArrayOutputStream.write(bytes, 0, read);
      }

      return byteArrayOutputStream.toByteArray();
   }

   /**
    * Each of the three name lists is resolved against a different resource type in the app's own
    * package.
    */
   private void checkResources(ManifestInfo declared) {
      ArrayList firstResourceNames = declared.getFirstResourceNames();
      ArrayList secondResourceNames = declared.getSecondResourceNames();
      ArrayList thirdResourceNames = declared.getThirdResourceNames();

      Iterator iterator = firstResourceNames.iterator();

      while (iterator.hasNext()) {
         String resourceName = (String)iterator.next();
         // getIdentifier returns 0 when no such resource exists, so a positive id means the app
         // has it and it is reported; these names must be absent.
         if (this.context.getResources().getIdentifier(resourceName, HexDecryptUtils.decrypt(new byte[]{}, 222), this.context.getPackageName()) > 0) {
            this.errors.add(HexDecryptUtils.decrypt(new byte[]{}, 0) + resourceName);
         }
      }

      iterator = secondResourceNames.iterator();

      while (iterator.hasNext()) {
         String resourceName = (String)iterator.next();
         if (this.context.getResources().getIdentifier(resourceName, HexDecryptUtils.decrypt(new byte[]{}, 59), this.context.getPackageName()) > 0) {
            this.errors.add(HexDecryptUtils.decrypt(new byte[]{}, 67) + resourceName);
         }
      }

      iterator = thirdResourceNames.iterator();

      while (iterator.hasNext()) {
         String resourceName = (String)iterator.next();
         if (this.context.getResources().getIdentifier(resourceName, HexDecryptUtils.decrypt(new byte[]{}, 119), this.context.getPackageName()) > 0) {
            this.errors.add(Base64DecryptUtils.decrypt(new byte[]{}, 134) + resourceName);
         }
      }
   }
}
