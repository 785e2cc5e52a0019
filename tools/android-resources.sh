#!/usr/bin/env bash
# Puts the support library AARs on the class path and makes R and the resource apk with one aapt run
# (Maven can't read AARs itself). Run by the pom in generate-sources; see README.md.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
tr ':' '\n' < $T/aars-compile.txt | sort -u > $T/aars-compile.lst
tr ':' '\n' < $T/aars-test.txt | sort -u | comm -23 - $T/aars-compile.lst > $T/aars-testonly.lst

unpack() { # aar, folder for its classes
    local aar=$1 out=$2 v=$(dirname "$1")
    local dir=$T/aar/$(basename "$(dirname "$(dirname "$v")")")-$(basename "$aar" .aar)
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x "META-INF/*" > /dev/null
        done
        touch "$dir/.done"
    fi
    echo "$dir"
}

RES=(-S src/main/res)
PKGS=()
while read -r aar; do
    [ -n "$aar" ] || continue
    dir=$(unpack "$aar" $T/classes)
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done < $T/aars-compile.lst
while read -r aar; do
    [ -n "$aar" ] && unpack "$aar" $T/test-classes > /dev/null
done < $T/aars-testonly.lst

EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx com.app.jnga | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${RES[@]}" -A src/main/assets -I $FRAMEWORK \
    --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.app.jnga
PROPS
