#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AAR dependencies that Maven listed, builds the
# resource table with Debian's aapt2 (ids pinned to src/main/java/com/ixralio/pro/R.java), writes
# the libraries' R classes and Robolectric's test_config.properties.
set -euo pipefail
AAPT2=${AAPT2:-/usr/lib/android-sdk/build-tools/debian/aapt2}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=${1:-$PWD/target}
mkdir -p "$T/aar" "$T/classes" "$T/test-libs" "$T/test-classes/com/android/tools" "$T/res-zips" "$T/generated-sources/aapt"

unpack() { # $1 = list file written by dependency:build-classpath, $2 = class folder
    { tr ':' '\n' < "$1"; echo; } | while read -r aar; do
        [ -n "$aar" ] || continue
        dir="$T/aar/$(basename "$aar" .aar)"
        if [ ! -d "$dir" ]; then
            unzip -qo "$aar" -d "$dir"
            for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
            done
        fi
        echo "$dir"
    done
}
main_aars=$(unpack "$T/aars-main.txt" "$T/classes")
unpack "$T/aars-test.txt" "$T/test-libs" > /dev/null # test-only AARs (Robolectric's androidx.test), on surefire's classpath

# Libraries' resources first, the app's last: with -R the last one wins.
res_args=() packages=()
for dir in $main_aars; do
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
    if [ -d "$dir/res" ]; then
        zip="$T/res-zips/$(basename "$dir").zip"
        [ -f "$zip" ] || "$AAPT2" compile --dir "$dir/res" -o "$zip"
        res_args+=(-R "$zip")
    fi
done
rm -f "$T/res-zips/app.zip"
"$AAPT2" compile --dir src/main/res -o "$T/res-zips/app.zip"
res_args+=(-R "$T/res-zips/app.zip")

# Stable ids from the committed R.java (styleable arrays are not resources).
awk '/public static final class/ { type = $5 }
     type != "styleable" && /public static final int [A-Za-z0-9_]+ = [0-9]+;/ {
         name = $5; value = $7; sub(";", "", value)
         if (type == "style") gsub("_", ".", name)
         printf "com.ixralio.pro:%s/%s = 0x%08x\n", type, name, value }' \
    src/main/java/com/ixralio/pro/R.java > "$T/stable-ids.txt"

extra=$(printf '%s\n' "${packages[@]}" | grep -vx androidx.appcompat | sort -u | paste -sd: -)
"$AAPT2" link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml -A src/main/assets \
    --auto-add-overlay "${res_args[@]}" --stable-ids "$T/stable-ids.txt" \
    --java "$T/generated-sources/aapt" --custom-package androidx.appcompat --extra-packages "$extra" \
    -o "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.ixralio.pro
EOF
