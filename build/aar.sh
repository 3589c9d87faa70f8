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
SEEN=" "
# Each AAR once: runtime ones first, and a name left from a build without group ids is skipped.
for aar in $(ls $T/aar/*.aar | awk '{print length, $0}' | sort -rn | cut -d' ' -f2) \
           $(ls $T/test-aar/*.aar | awk '{print length, $0}' | sort -rn | cut -d' ' -f2); do
    name=$(basename "$aar")
    [[ "$SEEN" == *" $name "* || "$SEEN" == *".$name "* ]] && continue
    SEEN+="$name "
    if [[ "$aar" == $T/aar/* ]]; then unpack "$aar" $T/classes; else unpack "$aar" $T/test-classes; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/aapt \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F $T/app.ap_
