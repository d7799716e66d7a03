#!/bin/sh
# Run by Maven before compiling: unpacks the AARs that it copied to target/aars (target/test-aars for
# the tests), puts their classes where javac and surefire see them, and makes R and resources.ap_
# from the app's res and the AARs' res with Debian's aapt.
set -e
cd "$(dirname "$0")/target"
for a in aars/*.aar test-aars/*.aar; do
    [ -f "$a" ] || continue
    d=${a%.aar}
    out=classes; case $a in test-aars/*) out=test-classes;; esac
    mkdir -p "$d" "$out"
    unzip -qo "$a" -d "$d"
    [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d "$out"
done
res= pkgs=
for d in aars/*/; do
    if [ -d "$d/res" ]; then
        res="$res -S ${d}res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml")"
    fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
    --extra-packages "${pkgs#:}"
