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
   private ArrayList<String> errors = new ArrayList<>();

   public ManifestChecker(Context context) {
      this.context = context.getApplicationContext();
   }

   private void checkErrors() {
      StringBuilder stringBuilder = new StringBuilder();

      for (String type : this.errors) {
         stringBuilder.append(type + Base64DecryptUtils.decrypt(new byte[]{}, 55));
      }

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

   private void checkMetaData(ManifestInfo typeInfo, ComponentRegistry typeInfo2) {
      ArrayList<MetaEntry> arrayList = typeInfo.getMetaEntries();
      Bundle bundle = typeInfo2.getBundle();
      if (!arrayList.isEmpty()) {
         if (bundle == null) {
            Iterator<MetaEntry> it = arrayList.iterator();

            while (it.hasNext()) {
               MetaEntry linkedEntry = it.next();
               this.errors.add(HexDecryptUtils.decrypt(new byte[]{}, 239) + linkedEntry.getName());
            }
         } else {
            for (MetaEntry metaData : arrayList) {
               String name = metaData.getName();
               String expectedValue = metaData.getValue();
               String actualValue = bundle.getString(name);
               if (TextUtils.isEmpty(actualValue)) {
                  this.errors.add(Base64DecryptUtils.decrypt(new byte[]{}, 33) + name);
               } else if (!TextUtils.isEmpty(expectedValue) && !expectedValue.equals(actualValue)) {
                  this.errors.add(Base64DecryptUtils.decrypt(new byte[]{}, 1) + name);
               }
            }
         }
      }
   }

   private void checkMissingEntries(ManifestInfo typeInfo, ComponentRegistry typeInfo2) {
      Map<String, ManifestComponent> map = typeInfo2.getServices();

      for (ManifestComponent next : typeInfo.getServices()) {
         String name = next.getName();
         if (map.get(name) == null) {
            this.errors.add(HexDecryptUtils.decrypt(new byte[]{}, 218) + name);
         }
      }
   }

   private void checkDuplicateEntries(ManifestInfo typeInfo, ComponentRegistry typeInfo2) {
      Map<String, ActivityComponent> map = typeInfo2.getReceivers();

      for (ActivityComponent next : typeInfo.getReceivers()) {
         String name = next.getName();
         if (map.get(name) != null) {
            this.errors.add(HexDecryptUtils.decrypt(new byte[]{}, 104) + name);
         }
      }
   }

   private void checkConflictingEntries(ManifestInfo typeInfo, ComponentRegistry typeInfo2) {
      Map<String, ManifestComponent> map = typeInfo2.getProviders();

      for (ManifestComponent next : typeInfo.getProviders()) {
         String name = next.getName();
         if (map.get(name) != null) {
            this.errors.add(Base64DecryptUtils.decrypt(new byte[]{}, 208) + name);
         }
      }
   }

   @Override
   public void doTask() {
      InputStream inputStream = null;

      try {
         inputStream = this.context.getAssets().open(Base64DecryptUtils.decrypt(new byte[]{}, 221));
      } catch (IOException e) {
         LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 85), Base64DecryptUtils.decrypt(new byte[]{}, 202), e);
      }

      if (inputStream == null) {
         this.errors.add(HexDecryptUtils.decrypt(new byte[]{}, 112));
      } else {
         try {
            byte[] bytes;
            try {
               bytes = readAllBytes(inputStream);
            } catch (IOException e) {
               LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 20), e);
               bytes = null;
            }

            // Early failures return without reporting the collected errors
            if (bytes == null) {
               LOG.e(
                  HexDecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 232)
               );
               return;
            } else {
               ManifestInfo typeInfo = ManifestParser.parse(this.context, new ByteArrayInputStream(bytes));
               if (typeInfo == null) {
                  this.errors.add(Base64DecryptUtils.decrypt(new byte[]{}, 168));
                  return;
               } else {
                  ComponentRegistry typeInfo2 = ComponentScanner.scan(this.context);
                  if (typeInfo2 == null) {
                     this.errors.add(HexDecryptUtils.decrypt(new byte[]{}, 70));
                     return;
                  } else {
                     this.checkComponents(typeInfo, typeInfo2);
                     this.checkConflictingEntries(typeInfo, typeInfo2);
                     this.checkDuplicateEntries(typeInfo, typeInfo2);
                     this.checkMissingEntries(typeInfo, typeInfo2);
                     this.checkMetaData(typeInfo, typeInfo2);
                     this.checkOutwardConfig();
                     this.checkResources(typeInfo);
                  }
               }
            }
         } finally {
            FileUtils.closeQuietly(inputStream);
         }

         this.checkErrors();
      }
   }

   private void checkComponents(ManifestInfo typeInfo, ComponentRegistry typeInfo2) {
      ArrayList arrayList = typeInfo.getActivities();
      ArrayList arrayList2 = typeInfo.getActivityAliases();
      Map map = typeInfo2.getActivities();
      Iterator it = arrayList.iterator();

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

      it = arrayList2.iterator();

      while (it.hasNext()) {
         ActivityComponent alias = (ActivityComponent)it.next();
         String aliasName = alias.getName();
         if (map.get(aliasName) != null) {
            this.errors.add(Base64DecryptUtils.decrypt(new byte[]{}, 143) + aliasName);
         }
      }
   }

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

            this.errors.add(HexDecryptUtils.decrypt(new byte[]{}, 112));
         } catch (IOException e) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 23), e);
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

   private void compareIntentFilters(ArrayList<IntentFilter> declaredFilters, ArrayList<IntentFilter> actualFilters, String name) {
      ArrayList<IntentFilter> arrayList = new ArrayList<>();
      ArrayList<IntentFilter> arrayList2 = new ArrayList<>();
      int size = declaredFilters.size();
      int size2 = actualFilters.size();
      if (size == 0) {
         arrayList.addAll(actualFilters);
      } else if (size2 == 0) {
         arrayList2.addAll(declaredFilters);
      } else {
         arrayList2.addAll(declaredFilters);
         arrayList.addAll(actualFilters);

         for (int i = 0; i < size; i++) {
            IntentFilter linkedIntentFilter = declaredFilters.get(i);
            int matched = 0;

            for (int j = 0; j < size2; j++) {
               IntentFilter actualFilter = actualFilters.get(j);
               if (this.filtersMatch(linkedIntentFilter, actualFilter)) {
                  matched = 1;
               }

               if (matched != 0) {
                  arrayList.remove(actualFilter);
               }
            }

            if (matched != 0) {
               arrayList2.remove(linkedIntentFilter);
            }
         }
      }

      if (arrayList.size() > 0 || arrayList2.size() > 0) {
         this.errors.add(Base64DecryptUtils.decrypt(new byte[]{}, 125) + name);
      }
   }

   // part: 0 actions, 1 categories, 2 data schemes, 3 data authorities, 4 data paths
   private boolean filterPartMatch(IntentFilter intentFilter, IntentFilter intentFilter2, int part) {
      int count;
      int otherCount;
      if (part == 0) {
         count = intentFilter.countActions();
         otherCount = intentFilter2.countActions();
      } else if (part == 1) {
         count = intentFilter.countCategories();
         otherCount = intentFilter2.countCategories();
      } else if (part == 2) {
         count = intentFilter.countDataSchemes();
         otherCount = intentFilter2.countDataSchemes();
      } else if (part == 3) {
         count = intentFilter.countDataAuthorities();
         otherCount = intentFilter2.countDataAuthorities();
      } else if (part == 4) {
         count = intentFilter.countDataPaths();
         otherCount = intentFilter2.countDataPaths();
      } else {
         count = 0;
         otherCount = 0;
      }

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
               otherValue = intentFilter2.getAction(j);
            } else if (part == 1) {
               value = intentFilter.getCategory(i);
               otherValue = intentFilter2.getCategory(j);
            } else if (part == 2) {
               value = intentFilter.getDataScheme(i);
               otherValue = intentFilter2.getDataScheme(j);
            } else if (part == 3) {
               value = intentFilter.getDataAuthority(i).getHost();
               otherValue = intentFilter2.getDataAuthority(j).getHost();
            } else if (part == 4) {
               value = intentFilter.getDataPath(i).getPath();
               otherValue = intentFilter2.getDataPath(j).getPath();
            } else {
               otherValue = null;
            }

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

   private boolean filtersMatch(IntentFilter filter, IntentFilter filter2) {
      if (!this.filterPartMatch(filter, filter2, 0)) {
         return false;
      }
      if (!this.filterPartMatch(filter, filter2, 1)) {
         return false;
      }
      if (!this.filterPartMatch(filter, filter2, 2)) {
         return false;
      }
      if (!this.filterPartMatch(filter, filter2, 3)) {
         return false;
      }
      if (!this.filterPartMatch(filter, filter2, 4)) {
         return false;
      }
      return true;
   }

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

   private void checkResources(ManifestInfo typeInfo) {
      ArrayList arrayList = typeInfo.getFirstResourceNames();
      ArrayList arrayList2 = typeInfo.getSecondResourceNames();
      ArrayList arrayList3 = typeInfo.getThirdResourceNames();

      Iterator iterator = arrayList.iterator();

      while (iterator.hasNext()) {
         String type = (String)iterator.next();
         if (this.context.getResources().getIdentifier(type, HexDecryptUtils.decrypt(new byte[]{}, 222), this.context.getPackageName()) > 0) {
            this.errors.add(HexDecryptUtils.decrypt(new byte[]{}, 0) + type);
         }
      }

      iterator = arrayList2.iterator();

      while (iterator.hasNext()) {
         String type = (String)iterator.next();
         if (this.context.getResources().getIdentifier(type, HexDecryptUtils.decrypt(new byte[]{}, 59), this.context.getPackageName()) > 0) {
            this.errors.add(HexDecryptUtils.decrypt(new byte[]{}, 67) + type);
         }
      }

      iterator = arrayList3.iterator();

      while (iterator.hasNext()) {
         String type = (String)iterator.next();
         if (this.context.getResources().getIdentifier(type, HexDecryptUtils.decrypt(new byte[]{}, 119), this.context.getPackageName()) > 0) {
            this.errors.add(Base64DecryptUtils.decrypt(new byte[]{}, 134) + type);
         }
      }
   }
}
