#!/bin/bash
# Run by pom.xml before compiling: unpacks the AARs that Maven copied to target/aar (main) and
# target/aar-test (Robolectric's), puts their classes on the class path and has aapt make R for
# the app and each library, and the resource table that Robolectric loads.
set -e
cd "$(dirname "$0")/target"
FW=/usr/share/android-framework-res/framework-res.apk
res=(-S ../src/main/res -S ../stubs/res)
pkgs=me.drakeet.support.about
for aar in aar/*.aar aar-test/*.aar; do
    dir=${aar%.aar}
    out=classes; [[ $aar == aar-test/* ]] && out=test-classes
    if [ ! -d "$dir" ]; then
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d $out
        done
    fi
    if [[ $out == classes && -d $dir/res ]]; then
        res+=(-S "$dir/res")
        pkgs+=:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
    fi
done
# aapt runs again only when a resource or the manifest is newer than its output
if [ -z "$(find ../src/main/res ../stubs/res ../src/main/AndroidManifest.xml -newer resources.ap_ 2>/dev/null)" ] \
        && [ -f resources.ap_ ]; then
    exit 0
fi
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I $FW "${res[@]}" \
    --extra-packages "$pkgs" -J generated-sources/r -F resources.ap_
