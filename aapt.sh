#!/usr/bin/env bash
# Unpacks the aars that Maven copied to target/aar/<scope>/ (classes into target/classes, test-scope
# ones into target/test-classes), then runs Debian's aapt over the app's res and assets and the aars'
# res: R.java for the app and each library, and the resources apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aar-x
res=() packages=()
for aar in $t/aar/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    out=$t/aar-x/$(basename "$aar" .aar)
    rm -rf "$out" && unzip -qo "$aar" -d "$out"
    classes=$t/classes
    [ "$scope" = test ] && classes=$t/test-classes
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    [ "$scope" = test ] && continue
    [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ] && res+=(-S "$out/res")
    if [ -s "$out/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$extra" \
    -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=big.joker.movetosdcard
EOF
