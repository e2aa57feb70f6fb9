# Unpacks the AARs that Maven copied to target/aar, puts their classes in target/classes, and has
# Debian's aapt make R (into target/r) and the resource apk that Robolectric reads.
set -e
mkdir -p target/r target/classes/com/android/tools
S=''; P=''
for a in target/aar/*.aar; do
  x=target/aar/$(basename "$a" .aar); rm -rf "$x"; unzip -qo "$a" -d "$x"
  unzip -qo "$x/classes.jar" -d target/classes -x 'META-INF/*'
  if [ -d "$x/res" ]; then S="$S -S $x/res"; fi
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/smdbible.apk --extra-packages "${P#:}"
printf 'android_resource_apk=%s/target/smdbible.apk\nandroid_merged_manifest=%s/src/main/AndroidManifest.xml\n' \
  "$PWD" "$PWD" > target/classes/com/android/tools/test_config.properties
