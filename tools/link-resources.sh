#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar and puts their classes into target/classes, where
# javac and the tests find them (Maven puts no AAR on a class path; target/aar-classes keeps a copy). Then it links src/main/res with the resources of the unpacked AARs by Debian's aapt (against its API 29
# framework-res.apk). It writes R.java for the app, for each AAR package and for the other packages
# whose R the code imports, the linked resource table that Robolectric loads, and the test config
# that points Robolectric at that table and at the manifest.
set -euo pipefail
cd "$(dirname "$0")/.."

TARGET=target
AARS=$TARGET/aar
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=applock.apps.privacy.secruity.cleaner.free
# Packages of the app's own modules whose R classes the code imports.
MODULE_PACKAGES="com.briveto.batterymodule com.briveto.comm com.briveto.virusmodule com.example.cpumodule
com.module.applockmodule com.module.browsermodule com.module.clean com.module.memoryscan
com.module.notifymodule com.module.wifi com.briveto.photomodule com.briveto.base"
# The charging screens use the R of their own package.
MODULE_PACKAGES="$MODULE_PACKAGES com.module.charge.lock"

mkdir -p "$TARGET/aar-classes"
for file in "$AARS"/*.aar; do
  dir=${file%.aar}
  if [ ! -d "$dir" ] || [ "$file" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "../$(basename "$file")")
    [ -f "$dir/classes.jar" ] && (cd "$TARGET/aar-classes" && jar xf "../../$dir/classes.jar" && rm -rf META-INF)
  fi
done
mkdir -p "$TARGET/classes" && cp -r "$TARGET/aar-classes/." "$TARGET/classes/"

resdirs=(-S src/main/res)
packages=$(echo $MODULE_PACKAGES | tr ' ' ':')
for aar in "$AARS"/*/; do
  [ -d "$aar/res" ] || continue
  # This aapt rejects <id name="x"/> in values files: rewrite it in the unpacked copy.
  { grep -rl '<id name=' "$aar/res" --include='*.xml' || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
  resdirs+=(-S "$aar/res")
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  packages="$packages:$pkg"
done

rm -rf "$GEN" && mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${resdirs[@]}" --extra-packages "$packages" -J "$GEN" -F "$APK"

mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$APK
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
EOF
