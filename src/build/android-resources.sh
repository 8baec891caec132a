#!/usr/bin/env bash
# Does for AAR dependencies and Android resources what Gradle's Android plugin would:
#   - unzips each AAR that maven-dependency-plugin copied to target/aars/<scope>/x.aar into
#     target/aars/<scope>/x/, and its classes.jar + libs/*.jar into target/classes (test scope:
#     target/test-classes), since Maven puts no AAR on any class path;
#   - merges src/main/res with the res/ of every compile/runtime-scope AAR,
#   - writes R.java for the app package and for every AAR's package (target/generated-sources/android),
#   - writes the binary resource apk Robolectric loads (target/android/resources.ap_),
# Called by exec-maven-plugin in generate-sources (after maven-dependency-plugin copied the AARs and wrote
# the compile class path in initialize, and antrun staged the sources).
#
# usage: android-resources.sh BASEDIR BUILD_DIR APP_PACKAGE FRAMEWORK_RES_APK ANDROID_ALL_JAR [AAPT]
set -euo pipefail

basedir=$1
build=$2
app_package=$3
framework_apk=$4
android_all_jar=$5
aapt=${6:-aapt}

aars=$build/aars
out=$build/android
gen=$build/generated-sources/android
manifest=$basedir/src/main/AndroidManifest.xml
app_res=$basedir/src/main/res
stubs_res=$basedir/stubs/res
app_assets=$basedir/src/main/assets

command -v "$aapt" >/dev/null || { echo "android-resources.sh: '$aapt' not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework_apk" ] || { echo "android-resources.sh: $framework_apk missing: apt-get install android-framework-res" >&2; exit 1; }
[ -f "$android_all_jar" ] || { echo "android-resources.sh: android-all jar '$android_all_jar' missing" >&2; exit 1; }

mkdir -p "$out" "$gen"
shopt -s nullglob

java_bin=
if [ -n "${JAVA_HOME:-}" ] && [ -x "$JAVA_HOME/bin/java" ]; then java_bin=$JAVA_HOME/bin/; fi

# unzip ZIP DEST [unzip options]: Debian's unzip if there, else the JDK's jar tool
unzip_to() {
  local zip=$1 dest=$2; shift 2
  mkdir -p "$dest"
  if command -v unzip >/dev/null; then
    unzip -q -o "$zip" -d "$dest" "$@"
  else
    (cd "$dest" && "${java_bin}jar" xf "$zip")
  fi
}

# ---------------------------------------------------------------------------------------------
# 0. AARs: unzip, classes onto the class path
# ---------------------------------------------------------------------------------------------
for aar_file in "$aars"/*/*.aar; do
  scope=$(basename "$(dirname "$aar_file")")
  dir=${aar_file%.aar}
  rm -rf "$dir"
  unzip_to "$aar_file" "$dir"
  if [ "$scope" = test ]; then dest=$build/test-classes; else dest=$build/classes; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip_to "$jar" "$dest"; fi
  done
done
rm -f "$build/classes/META-INF/MANIFEST.MF" "$build/test-classes/META-INF/MANIFEST.MF"

# ---------------------------------------------------------------------------------------------
# 1. A small "android" package with the public framework resources that are newer than the
#    Debian framework-res.apk (API 29), e.g. android:attr/lStar (API 31) that androidx.core >= 1.7
#    declares in a styleable. IDs are the public ones of android.R in the android-all jar we compile
#    against, so the resource apk refers to the IDs the Robolectric SDK really has. aapt merges two
#    included packages with id 0x01; it then prints harmless "ResourceType W ... entryCount" lines.
# ---------------------------------------------------------------------------------------------
fwext_dir=$build/android-fwext
fwext_apk=$fwext_dir/$(basename "$android_all_jar" .jar)-ext.apk
if [ ! -f "$fwext_apk" ]; then
  rm -rf "$fwext_dir"; mkdir -p "$fwext_dir/res/values"
  "$aapt" dump resources "$framework_apk" 2>/dev/null \
    | sed -n 's/.*spec resource 0x01[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\):.*/\1/p' \
    | sort -u > "$fwext_dir/framework-res-names.txt"
  types="attr color dimen drawable string integer bool id"
  classes=(); for t in $types; do classes+=("android.R\$$t"); done
  "${java_bin}javap" -constants -cp "$android_all_jar" "${classes[@]}" \
    | awk '/^public final class android\.R\$/ { t = $4; sub(/.*\$/, "", t); sub(/ .*/, "", t) }
           /public static final int .* = / { n = $5; v = $7; sub(/;$/, "", v); print t, n, v }' \
    > "$fwext_dir/android-all-public.txt"   # (fields without "= value" are @FlaggedApi ones: skipped)
  awk 'NR == FNR { have[$1] = 1; next }
       !(($1 "/" $2) in have) {
         t = $1; n = $2; id = sprintf("0x%08x", $3)
         if (t == "attr")          print "  <attr name=\"" n "\"/>"
         else if (t == "color")    print "  <color name=\"" n "\">#00000000</color>"
         else if (t == "dimen")    print "  <dimen name=\"" n "\">0dp</dimen>"
         else if (t == "drawable") print "  <drawable name=\"" n "\">#00000000</drawable>"
         else if (t == "string")   print "  <string name=\"" n "\"></string>"
         else if (t == "integer")  print "  <integer name=\"" n "\">0</integer>"
         else if (t == "bool")     print "  <bool name=\"" n "\">false</bool>"
         else if (t == "id")       print "  <item type=\"id\" name=\"" n "\"/>"
         print "  <public type=\"" t "\" name=\"" n "\" id=\"" id "\"/>"
       }' "$fwext_dir/framework-res-names.txt" "$fwext_dir/android-all-public.txt" \
    > "$fwext_dir/entries.xml"
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'; cat "$fwext_dir/entries.xml"; echo '</resources>'; } \
    > "$fwext_dir/res/values/public.xml"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' \
    > "$fwext_dir/AndroidManifest.xml"
  "$aapt" package -f -x -M "$fwext_dir/AndroidManifest.xml" -S "$fwext_dir/res" -F "$fwext_apk.tmp"
  mv "$fwext_apk.tmp" "$fwext_apk"
fi

# ---------------------------------------------------------------------------------------------
# 2. The AARs of compile/runtime scope (test-scope ones, e.g. androidx.test:monitor, and provided ones
#    only need their classes, which step 0 put into target/classes or target/test-classes).
# ---------------------------------------------------------------------------------------------
res_args=()
packages=()
for aar in "$aars"/*/*/; do
  aar=${aar%/}
  scope=$(basename "$(dirname "$aar")")
  [ "$scope" = test ] || [ "$scope" = provided ] && continue
  [ -f "$aar/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && [ "$pkg" != "$app_package" ] && packages+=("$pkg")
  if [ -d "$aar/res" ] && [ -n "$(find "$aar/res" -type f -print -quit)" ]; then
    # aapt (v1) knows <item type="id" name="x"/> but not aapt2's short form <id name="x"/>
    find "$aar/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$aar/res")
  fi
done
# the stand-ins' resources (stubs/res) travel like an AAR's, under the stand-in library's own package
[ -d "$stubs_res" ] && res_args+=(-S "$stubs_res") && packages+=(com.vondear.rxui)
extra_packages=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

asset_args=()
[ -d "$app_assets" ] && asset_args=(-A "$app_assets")

# ---------------------------------------------------------------------------------------------
# 3. aapt: app res first (it wins), then the AARs' res as overlays.
# ---------------------------------------------------------------------------------------------
rm -rf "$gen"; mkdir -p "$gen"
log=$out/aapt.log
set +e
"$aapt" package -f -m --auto-add-overlay \
  -M "$manifest" \
  -S "$app_res" "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$framework_apk" -I "$fwext_apk" \
  -J "$gen" \
  ${extra_packages:+--extra-packages "$extra_packages"} \
  -F "$out/resources.ap_.tmp" > "$log" 2>&1
rc=$?
set -e
grep -v -E '^ResourceType W .*(entry index\(|entry count inconsistent)' "$log" >&2 || true
if [ $rc -ne 0 ]; then echo "android-resources.sh: aapt failed ($rc), see $log" >&2; exit $rc; fi
mv "$out/resources.ap_.tmp" "$out/resources.ap_"
echo "android-resources.sh: $(find "$gen" -name R.java | wc -l) R classes, $(( ${#res_args[@]} / 2 )) AAR res folders, resources.ap_ $(stat -c %s "$out/resources.ap_") bytes"
