#!/usr/bin/env bash
# Build step run by Maven (generate-sources), after the AARs are copied to target/aars:
# puts their classes in target/classes, links the app's and their resources with Debian's aapt into
# target/resources.ap_, writes the R classes and tells Robolectric where manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")"
T=target
APP=com.wannian.yhsjir
GEN=$T/generated-sources/r
rm -rf $T/aar $GEN
mkdir -p $T/aar $T/classes $GEN $T/test-classes/com/android/tools
res=(-S src/main/res)
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/MANIFEST.MF' 2>/dev/null
  done
  if [ -d "$d/res" ]; then
    # aapt v1 reads only the older forms: <item type="id">, no format on android: attrs, @+id in files
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<id name="([^"]*)"[^>]*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"/\1/g' \
      -e 's/<attr format="[^"]*"[[:space:]]+(name="android:)/<attr \1/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res")
  fi
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 >> $T/aar/packages
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  -J $GEN -F $T/resources.ap_ --extra-packages tai.mengzhu.circle

# Each library reads its own R: a small one whose nested classes extend the app's
R=$GEN/${APP//.//}/R.java
sed -i 's/public static final class/public static class/' "$R"
kinds=$(sed -n 's/^ *public static class \([a-z]*\) {.*/\1/p' "$R")
for pkg in $(sort -u $T/aar/packages); do
  [ "$pkg" = $APP ] && continue
  mkdir -p "$GEN/${pkg//.//}"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for k in $kinds; do echo "  public static class $k extends $APP.R.$k {}"; done
    echo "}"
  } > "$GEN/${pkg//.//}/R.java"
done

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP
EOF
