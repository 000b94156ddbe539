#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that it copied into target/aar-main and
# target/aar-test, puts their classes on the main and test class paths, and has Debian's aapt make
# R and the resource apk (target/resources.ap_) that Robolectric reads.
set -e
cd "$(dirname "$0")/target"
res=() packages=
for kind in main test; do
    out=classes; [ $kind = test ] && out=test-classes
    mkdir -p $out
    for aar in aar-$kind/*.aar; do
        dir=aar-x/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d $out
        done
        if [ $kind = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
            res+=(-S "$dir/res")
            packages+=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1):
        fi
    done
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "${packages%:}" -J generated-sources/r -F resources.ap_
