#!/bin/bash
# Unpacks the AARs that Maven copied into target/aar and target/test-aar (their classes go on the
# class path), then runs aapt over the app's and the AARs' resources to write R.java and app.ap_.
set -e
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p $T/classes $T/test-classes $T/generated-sources/aapt
RES=()
PKGS=()
unpack() { # aar, classes dir
    local name=$(basename "$1" .aar) dir=$T/aar-unpacked/$(basename "$1" .aar)
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    rm -f "$2/META-INF/MANIFEST.MF"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES+=(-S "$dir/res"); fi
    if [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; then
        local pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        [[ " ${PKGS[*]} " == *" $pkg "* ]] || PKGS+=("$pkg")
    fi
}
for aar in $T/aar/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/test-aar/*.aar; do
    [ -f "$T/aar/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/aapt \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F $T/app.ap_
