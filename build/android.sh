#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class paths
# (app AARs into target/classes, Robolectric's test AARs into target/test-classes) and makes R
# for the app and for each AAR with resources, with Debian's aapt.
set -euo pipefail
target=$1
framework=$2
res_args=()
packages=()
for kind in app test; do
    classes=$target/classes
    if [ "$kind" = test ]; then classes=$target/test-classes; fi
    mkdir -p "$classes"
    for aar in "$target"/aar/$kind/*.aar; do
        dir=${aar%.aar}
        rm -rf "$dir"
        unzip -q -o "$aar" -d "$dir"
        # exit 11: a jar with nothing but META-INF
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' || [ $? = 11 ]; fi
        done
        if [ "$kind" = app ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
mkdir -p "$target/android/gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/android/gen" -F "$target/android/resources.ap_"
