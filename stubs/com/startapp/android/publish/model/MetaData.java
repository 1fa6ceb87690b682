// Stand-in for the StartApp SDK's settings: one shared instance holding the ad information
// settings, which nothing here sets.
package com.startapp.android.publish.model;

import java.util.Properties;

public class MetaData {
   private static final MetaData instance = new MetaData();
   private final Properties adInformationConfig = new Properties();

   public static MetaData getInstance() {
      return instance;
   }

   public Properties getAdInformationConfig() {
      return adInformationConfig;
   }
}
