#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R with aapt (Maven has no AAR support).
# Run by exec-maven-plugin in generate-sources, from the project's root.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/aar" "$T/generated-sources/r"

# 1-2. classes of each AAR (and of the jars it carries) into the class output folders
unpack() { # $1: folder of AARs, $2: where their classes go
  [ -d "$1" ] || return 0
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" '*.class' -d "$2" 2>/dev/null || true
    done
  done
}
unpack "$T/aar-files" "$T/classes"
for aar in "$T"/test-aar-files/*.aar; do
  [ -e "$aar" ] || continue
  [ -e "$T/aar-files/$(basename "$aar")" ] && rm -f "$aar"
done
unpack "$T/test-aar-files" "$T/test-classes"

# 3. R for the app and for each AAR that ships res/ and reads its own R
res=(-S src/main/res)
packages=()
for pair in com.android.support.appcompat-v7:android.support.v7.appcompat \
            com.android.support.design:android.support.design \
            com.android.support.recyclerview-v7:android.support.v7.recyclerview \
            com.android.support.transition:android.support.transition; do
  dir="$T/aar/${pair%%:*}/res"
  if [ -d "$dir" ]; then res+=(-S "$dir"); packages+=("${pair##*:}"); fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${res[@]}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"

# 4. where Robolectric finds the manifest and the resources
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.velnovel.principal
PROPS
