#!/usr/bin/env bash
# Unpacks the AARs onto the class path, compiles and links the resources with Debian's aapt2,
# writes the R classes and the config by which Robolectric finds the resource apk.
# Usage: resources.sh TARGET_DIR LOCAL_REPO
set -euo pipefail
T=$1; REPO=$2; ROOT=$(cd "$(dirname "$0")/.." && pwd); PY="python3 $ROOT/build/rclasses.py"
FW=/usr/share/android-framework-res/framework-res.apk
A=$T/aar; G=$T/generated-sources/r
mkdir -p "$A" "$G" "$T/classes" "$T/test-classes/com/android/tools"

# 1. AARs: classes (and libs) onto the class path, res kept for linking
RES=(); LIBR=()
while IFS=: read -r group artifact type version scope file; do
  file=${file%% *}; d=$A/$group.$artifact-$version
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$file" -d "$d"
    [ -d "$d/res" ] && $PY macros "$d/res"
    touch "$d/.done"
  fi
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d "$out" > /dev/null && unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$out" 2>/dev/null || true
  done
  [ "$artifact" = support-compat ] && continue   # its classes only: its res clash with androidx's
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f "$d/res.zip" ] || aapt2 compile --dir "$d/res" -o "$d/res.zip"
    RES+=(-R "$d/res.zip")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -s "$d/R.txt" ] && [ "$scope" != test ] && LIBR+=("$pkg:$d/R.txt")
done < <(grep ':aar:' "$T/aars.txt" | sed 's/^ *//')

# 2. a stand-in apk for the framework names newer than Debian's framework-res.apk (API 29)
if [ ! -f "$A/framework-stub.apk" ]; then
  rm -rf "$A/fw"; mkdir -p "$A/fw/res/values"
  aapt2 dump resources "$FW" > "$A/fw/dump.txt"
  python3 "$ROOT/build/framework.py" "$REPO/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar" "$A/fw/dump.txt" "$A/fw/res/values/values.xml"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$A/fw/AndroidManifest.xml"
  aapt2 compile --dir "$A/fw/res" -o "$A/fw/res.zip"
  aapt2 link --manifest "$A/fw/AndroidManifest.xml" -o "$A/framework-stub.apk" "$A/fw/res.zip"
fi

# 3. the app's resources, linked last (in overlay mode the last wins), with the hand-written R classes' ids pinned
rm -f "$T/app-res.zip"
aapt2 compile --dir "$ROOT/src/main/res" -o "$T/app-res.zip"
$PY stable-ids "$T/stable-ids.txt" "$ROOT/src/main/java/com/jalrevik/map/R.java" "$ROOT/src/main/java/com/velratix/kwy/web/R.java"
rm -rf "$G"; mkdir -p "$G"
aapt2 link -I "$FW" -I "$A/framework-stub.apk" --manifest "$ROOT/src/main/AndroidManifest.xml" --auto-add-overlay \
  "${RES[@]}" -R "$T/app-res.zip" --stable-ids "$T/stable-ids.txt" --java "$G" \
  --output-text-symbols "$T/R.txt" -o "$T/resources.ap_"
$PY lib-r "$T/R.txt" "$G" "${LIBR[@]}"

# 4. Robolectric reads the resource apk named here
cat > "$T/test-classes/com/android/tools/test_config.properties" <<CFG
android_resource_apk=$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=com.jalmevex.enamo
CFG
