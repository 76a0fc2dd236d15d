#!/usr/bin/env bash
# Android build glue for Maven (no Gradle, no Android SDK). Run by exec-maven-plugin in generate-sources.
# Args: 1 = jetifier class path, 2 = main AARs (':'-separated), 3 = test-only AARs, 4 = app package,
#       5 = the app's other R packages (':'-separated: every X of an `import X.R` in the code)
# Does: unpack AARs; jetify what still uses android.support; put classes.jar (+ libs/*.jar) contents
# into target/classes (main) or target/test-classes (test); link all res with Debian aapt v1 against
# framework-res.apk (API 29); compile R classes into target/classes; write Robolectric's test_config.properties.
set -euo pipefail
JETIFIER_CP=$1; MAIN_AARS=$2; TEST_AARS=$3; PKG=$4; OWN_R=$5
T=target; A=$T/aar; FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$A" "$T/r-src" && mkdir -p "$A" "$T/classes" "$T/test-classes/com/android/tools" "$T/r-src"
jetify=()
unpack() { # $1 = aar, $2 = classes dest
  local d="$A/$(basename "$1" .aar)"; unzip -qo "$1" -d "$d"
  # like AGP's enableJetifier: rewrite android.support references of non-AndroidX libraries (androidx.core keeps
  # android.support.v4 AIDL classes on purpose, so AndroidX/Material artifacts are left alone)
  case "$1" in */androidx/*|*/com/google/android/material/*) ;; *)
    if [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -a 'android/support/' >/dev/null; then
      mv "$d/classes.jar" "$d/classes-support.jar"; jetify+=("$d/classes-support.jar" "$d/classes.jar"); fi;; esac
  echo "$2" > "$d/.dest"
}
IFS=: read -ra main <<< "$MAIN_AARS"; for f in "${main[@]}"; do unpack "$f" "$T/classes"; done
IFS=: read -ra test <<< "$TEST_AARS"; for f in "${test[@]}"; do unpack "$f" "$T/test-classes"; done
# annotation processors that still name android.support types (arouter-compiler): copied by dependency:copy into target/ap
for j in "$T"/ap/*.jar; do [ -e "$j" ] || continue; case "$j" in *-jetified.jar) continue;; esac
  jetify+=("$j" "${j%.jar}-jetified.jar"); done
if [ ${#jetify[@]} -gt 0 ]; then java -cp "$JETIFIER_CP" tools/Jetify.java "${jetify[@]}"; fi

S=(); P=(${OWN_R//:/ })
for d in "$A"/*/; do d=${d%/}
  dest=$(cat "$d/.dest")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi; done
  [ "$dest" = "$T/classes" ] || continue
  if [ -d "$d/res" ]; then
    # aapt v1 vs AAR resources written for aapt2: <id name=x/> in values, redefined android: attrs with format, forward @id refs
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    S+=(-S "$d/res")
  fi
  # an R class is needed only for libraries whose code references their own R
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -a "${p//.//}/R\\$" >/dev/null; then P+=("$p"); fi
done
extra=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay --no-crunch -I "$FRAMEWORK" -M src/main/AndroidManifest.xml \
  -S src/main/res "${S[@]}" ${extra:+--extra-packages "$extra"} -J "$T/r-src" -F "$T/resources.ap_" \
  $( [ -d src/main/assets ] && echo -A src/main/assets )
# strip javadoc from R.java (2 MB -> 0.4 MB each) and compile R into target/classes
find "$T/r-src" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs' {} +
javac -nowarn -encoding UTF-8 -d "$T/classes" $(find "$T/r-src" -name R.java)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$PKG
PROPS
echo "android-prep: ${#main[@]} main AARs, ${#test[@]} test AARs, R for $PKG + ${#P[@]} library packages; jetified:$(for ((i=0; i<${#jetify[@]}; i+=2)); do printf ' %s' "${jetify[i]#$T/}"; done)"
