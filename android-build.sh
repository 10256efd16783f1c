#!/usr/bin/env bash
# Does what the Android build would before javac: unpacks the AARs that Maven copied to
# target/aar, compiles the app's and the libraries' resources with Debian's aapt into R.java and
# the resource package Robolectric loads, and builds the gsws_keys stand-in library.
# Usage (run by Maven in generate-sources): android-build.sh TARGET_DIR JAVA_HOME
set -euo pipefail
target=$1
jdk=$2
base=$(cd "$(dirname "$0")" && pwd)
unpacked=$target/aar-unpacked
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/native" "$target/test-classes/com/android/tools"

res_args=(-S "$base/src/main/res")
packages=(com.karumi.dexter)
for aar in "$target"/aar/*.aar; do
  dir=$unpacked/$(basename "$aar" .aar)
  [ -d "$dir" ] || { mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; }
  unzip -q -o "$dir/classes.jar" -d "$target/classes"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

# Play services' own location and settings clients need the Play services app: stubs/ has
# stand-ins of the two, so the library's are left out.
rm -f "$target"/classes/com/google/android/gms/location/{FusedLocationProviderClient,SettingsClient}*.class

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.welneren
PROPS

gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" \
  -o "$target/native/libgsws_keys.so" "$base/stubs/native/gsws_keys.c"
