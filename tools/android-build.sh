#!/usr/bin/env bash
# Run by pom.xml at generate-sources: unpacks each AAR that maven-dependency-plugin copied, puts its classes on the
# class path (target/classes) and makes R for the app, the ads package and every library, and the resources APK, with aapt.
set -e
target=$1 framework=$2
res='' pkgs=org.pelbevik.store.ads
for f in "$target"/aar-files/*.aar; do
  d="$target/aar/$(basename "$f" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; (cd "$d" && jar xf "$f")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$target/classes" && jar xf "$j")
    done
  fi
  [ -d "$d/res" ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -I "$framework" \
  -J "$target/generated-sources/r" --extra-packages "$pkgs" -F "$target/resources.ap_" -A src/main/assets
