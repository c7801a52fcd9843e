#!/usr/bin/env bash
# Build step run by Maven (pom.xml, phase generate-sources): unpacks the AARs that
# maven-dependency-plugin copied, puts their classes on the class path (build dir's classes
# and test-classes), and runs Debian's aapt over src/main/res and every AAR's res/ to make
# the R classes (final ids) and the resource package that Robolectric loads.
set -euo pipefail
build=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1 folder of AARs, $2 class output
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    [ "$1" != "$build/aars" ] && [ -e "$build/aars/$(basename "$aar")" ] && continue
    dir=$build/aar/$(basename "$aar" .aar)
    if [ ! -e "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
      rm -rf "$dir" && mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      touch "$dir/.done"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? = 11 ]; fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      echo "$dir" >> "$build/aar-res.txt"
    fi
  done
}
rm -f "$build/aar-res.txt"
unpack "$build/aars" "$build/classes"
unpack "$build/test-aars" "$build/test-classes"

args=(-S "$root/src/main/res")
packages=com.campustage.base:com.zbar:com.transsion.downloader
while read -r dir; do
  args+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  packages=$packages:$package
done < "$build/aar-res.txt"
[ -d "$root/src/main/assets" ] && args+=(-A "$root/src/main/assets")

rm -rf "$build/generated-sources/r" && mkdir -p "$build/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${args[@]}" \
  -I "$framework" -J "$build/generated-sources/r" --extra-packages "$packages" \
  -F "$build/resources.ap_"

config=$build/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$config")"
printf 'android_resource_apk=%s\nandroid_custom_package=com.campus.base\n' \
  "$build/resources.ap_" > "$config"
