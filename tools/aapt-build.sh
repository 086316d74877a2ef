#!/bin/bash
# Unpacks the AAR dependencies listed by maven-dependency-plugin, puts their classes on the class paths,
# generates app.formulaone.R and the libraries' R classes with aapt, and tells Robolectric where the
# resources are. Run by Maven in generate-sources; its only argument is the framework-res.apk to link against.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=$1
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

unpack() { # $1 = list of AAR paths, $2 = where their classes go
  for aar in $(tr ':' ' ' < "$1"); do
    dir=$T/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
      done
    fi
    echo "$dir"
  done
}

COMPILE=$(unpack $T/aars-compile.txt $T/classes)
unpack $T/aars-test.txt $T/test-classes > /dev/null

RES=() PKGS=()
for dir in $COMPILE; do
  [ -d "$dir/res" ] && RES+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES[@]}" -I "$FRAMEWORK" --custom-package app.formulaone \
  --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=app.formulaone
PROPS
