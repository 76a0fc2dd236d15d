/*
 * Holds a three-state consent status per zzha type (true, false, or unset as null) along with an
 * int source. Instances are built from Bundle strings or a compact policy string, and
 * toPolicyString writes the first two types back in that same form. intersect and withFallback
 * build new settings by combining two instances type by type. isGranted, hasAnyValue and the
 * conflict checks then read the map.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzha;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;

public final class ConsentSettings {
   /**
    * A type with no key reads as null through get, exactly like a type mapped to null.
    */
   public final EnumMap statusMap = new EnumMap(zzha.class);
   public final int source;
   /**
    * Both of the first two types are unset, and the source is 100.
    */
   public static final ConsentSettings DEFAULT = new ConsentSettings(null, null, 100);

   public static boolean lessOrEqual(int incomingSource, int existingSource) {
      return incomingSource <= existingSource;
   }

   /**
    * Maps null to 0, true to 1 and false to 2, so equals and hashCode can compare three states as
    * ints.
    */
   public static final int encodeStatus(Boolean status) {
      if (status == null) {
         return 0;
      } else {
         return status ? 1 : 2;
      }
   }

   /**
    * Checks types in enum order and returns the first non-null string that is neither "granted"
    * nor "denied", for example "yes". A missing key or a null value passes, and it returns null
    * when every value is valid.
    */
   public static String findInvalidValue(Bundle consentBundle) {
      for(zzha zzhaVar : zzha.values()) {
         if (consentBundle.containsKey(zzhaVar.zzd)) {
            String value = consentBundle.getString(zzhaVar.zzd);
            if (value != null && parseStatus(value) == null) {
               return value;
            }
         }
      }
      return null;
   }

   /**
    * The match is exact and case-sensitive, so "Granted" parses to null.
    */
   public static Boolean parseStatus(String raw) {
      if (raw == null) {
         return null;
      }
      if (raw.equals("granted")) {
         return true;
      }
      return raw.equals("denied") ? false : null;
   }

   /**
    * Only zzha.zza and zzha.zzb get keys here; every other type stays absent and reads as unset.
    */
   public ConsentSettings(Boolean adStorage, Boolean analyticsStorage, int source) {
      this.statusMap.put(zzha.zza, adStorage);
      this.statusMap.put(zzha.zzb, analyticsStorage);
      this.source = source;
   }

   public ConsentSettings(EnumMap statuses, int source) {
      this.statusMap.putAll(statuses);
      this.source = source;
   }

   /**
    * The first two characters are never checked. In "G110", position 2 gives zzc[0]=true and
    * position 3 gives zzc[1]=false. A string of length 2 or less leaves both types absent.
    */
   public static ConsentSettings fromPolicyString(String policy, int source) {
      EnumMap statuses = new EnumMap(zzha.class);
      if (policy != null) {
         // Only the first two consent types are encoded, starting after the "G1" prefix
         for(int index = 0; index < 2; ++index) {
            zzha mapping = zzha.zzc[index];
            int position = index + 2;
            if (position < policy.length()) {
               Boolean value;
               switch (policy.charAt(position)) {
                  case '-':
                     value = null;
                     break;
                  case '0':
                     value = false;
                     break;
                  case '1':
                     value = true;
                     break;
                  default:
                     value = null;
                     break;
               }
               statuses.put(mapping, value);
            }
         }
      }
      return new ConsentSettings(statuses, source);
   }

   /**
    * A type whose key is missing or holds an unrecognized string becomes null.
    */
   public static ConsentSettings fromBundle(Bundle bundle, int source) {
      if (bundle == null) {
         return new ConsentSettings(null, null, source);
      }
      EnumMap statuses = new EnumMap(zzha.class);
      for(zzha mapping : zzha.values()) {
         statuses.put(mapping, parseStatus(bundle.getString(mapping.zzd)));
      }
      return new ConsentSettings(statuses, source);
   }

   public final boolean hasAnyValue() {
      for(Boolean status : (Collection<Boolean>)this.statusMap.values()) {
         if (status != null) {
            return true;
         }
      }
      return false;
   }

   /**
    * If both sides are null, the result is null, and if only the other side is set, its value is
    * taken. If this side is set, the result is true only when it is true and the other side is
    * true or null. For example, true with false gives false, and false with null gives false. The
    * result always has source 100.
    */
   public final ConsentSettings intersect(ConsentSettings other) {
      EnumMap statuses = new EnumMap(zzha.class);
      boolean more = false;
      for(zzha mapping : zzha.values()) {
         Boolean local = (Boolean)this.statusMap.get(mapping);
         Boolean remote = (Boolean)other.statusMap.get(mapping);
         Boolean value = null;
         if (local != null) {
            more = true;
         }
         if (remote != null) {
            more = true;
         }
         if (more) {
            value = local != null ? (local.booleanValue() && (remote == null || remote.booleanValue()) ? true : false) : remote;
         }
         statuses.put(mapping, value);
         more = false;
      }
      return new ConsentSettings(statuses, 100);
   }

   public final int getSource() {
      return this.source;
   }

   /**
    * Only an explicit false denies; an unset type counts as granted.
    */
   public final boolean isGranted(zzha consentType) {
      Boolean value = (Boolean)this.statusMap.get(consentType);
      return value == null || value;
   }

   public final Boolean getAdStorage() {
      return (Boolean)this.statusMap.get(zzha.zza);
   }

   public final Boolean getAnalyticsStorage() {
      return (Boolean)this.statusMap.get(zzha.zzb);
   }

   @Override
   public final boolean equals(Object other) {
      if (!(other instanceof ConsentSettings)) {
         return false;
      }
      ConsentSettings consentSettings = (ConsentSettings)other;
      for(zzha mapping : zzha.values()) {
         // Source must match too, and an absent key equals an explicit null because both encode to
         // 0.
         if (encodeStatus((Boolean)this.statusMap.get(mapping)) != encodeStatus((Boolean)consentSettings.statusMap.get(mapping))) {
            return false;
         }
      }
      return this.source == consentSettings.source;
   }

   /**
    * Starts from source times 17, then folds in each type's status, unset as null, with factor 31.
    */
   @Override
   public final int hashCode() {
      int value = this.source;
      int hash = value * 17;
      Collection statuses = Arrays.asList(zzha.values());
      value = hash;
      Iterator iterator = statuses.iterator();
      while(iterator.hasNext()) {
         Boolean status = (Boolean)this.statusMap.get(iterator.next());
         value = value * 31 + encodeStatus(status);
      }
      return value;
   }

   /**
    * Explicit values here win. For example, {zza:false, zzb:null} with a fallback of {zza:true,
    * zzb:true} gives {zza:false, zzb:true}, and this object's source is kept.
    */
   public final ConsentSettings withFallback(ConsentSettings fallback) {
      EnumMap statuses = new EnumMap(zzha.class);
      for(zzha mapping : zzha.values()) {
         Boolean local = (Boolean)this.statusMap.get(mapping);
         if (local == null) {
            local = (Boolean)fallback.statusMap.get(mapping);
         }
         statuses.put(mapping, local);
      }
      return new ConsentSettings(statuses, this.source);
   }

   /**
    * Unset is written as '-', so true and null give "G11-". fromPolicyString reads that back as an
    * equal status map.
    */
   public final String toPolicyString() {
      StringBuilder sb = new StringBuilder("G1");
      zzha[] zzhas = zzha.zzc;
      for(int i = 0; i < 2; ++i) {
         zzha type = zzhas[i];
         Boolean value = (Boolean)this.statusMap.get(type);
         sb.append(value == null ? '-' : (value ? '1' : '0'));
      }
      return sb.toString();
   }

   public final boolean hasConflictWith(ConsentSettings other) {
      // Only keys present in this map are checked, and absent keys could never be explicit false
      // anyway.
      return this.hasConflictIn(other, (zzha[])this.statusMap.keySet().toArray(new zzha[0]));
   }

   public final boolean hasConflictIn(ConsentSettings other, zzha... fields) {
      zzha[] types;
      int count = (types = fields).length;
      for(int i = 0; i < count; ++i) {
         zzha field = types[i];
         Boolean existing = (Boolean)this.statusMap.get(field);
         Boolean incoming = (Boolean)other.statusMap.get(field);
         // There is a conflict when this side is explicitly false and the other side is true or
         // unset. For example, false against null returns true, and false against false does not.
         if (existing == Boolean.FALSE && incoming != Boolean.FALSE) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder("settings: source=");
      sb.append(this.source);
      for(zzha type : zzha.values()) {
         sb.append(", ");
         sb.append(type.name());
         sb.append("=");
         Boolean value = (Boolean)this.statusMap.get(type);
         if (value == null) {
            sb.append("uninitialized");
         } else {
            // Each type is printed by its enum name, with "uninitialized" for null.
            sb.append(true == value ? "granted" : "denied");
         }
      }
      return sb.toString();
   }
}
