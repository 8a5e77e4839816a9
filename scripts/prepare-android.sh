#!/usr/bin/env bash
# Build step (called by Maven in generate-sources): unpacks the AARs that Maven copied into
# target/aar-files, puts their classes on the class path, makes copies of their res folders that
# Debian's aapt can read, and runs aapt to generate R and the resource apk for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/aar-res $T/generated-sources/r
mkdir -p $T/aar $T/aar-res $T/classes $T/test-classes $T/generated-sources/r
unpack() { # $1 = folder of .aar files, $2 = classes output
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar); d=$T/aar/$n
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
  done
}
unpack $T/aar-files $T/classes
unpack $T/aar-test-files $T/test-classes
res_args=(); pkgs=(com.ixvano.android.dcard)
for d in $(ls -d $T/aar/*/ | sort); do
  n=$(basename "$d")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  r=$T/aar-res/$n; cp -r "$d/res" "$r"
  # Fixes for aapt 10: newer qualifiers, id/dimen/macro/attr forms it does not know.
  find "$r" -maxdepth 1 -type d -regex '.*-v3[1-6]\(-.*\)?$' -exec rm -rf {} +
  find "$r" -maxdepth 1 -type d -name 'values*' -exec find {} -name '*.xml' \; | while read -r x; do
    sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g;
      s#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g;
      s#<attr name="android:lStar"\s*/>#<attr format="float" name="android_lStar"/>#g;
      s#<macro name="[^"]*">[^<]*</macro>##g' "$x"
    perl -0pi -e 's#(<declare-styleable.*?</declare-styleable>)#my $s=$1; $s=~s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; $s=~s/<attr\s+format="[^"]*"\s+(name="android:)/<attr $1/g; $s#gse' "$x"
  done
  if grep -rqs '<macro ' "$d/res"; then
    grep -rhos '<macro name="[^"]*">[^<]*</macro>' "$d/res" | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#\1\t\2#' > $T/macros.tsv
    sed -E 's#^([^\t]*)\t(.*)$#s|@macro/\1([<"])|\2\\1|g#' $T/macros.tsv > $T/macros.sed
    find "$r" -name '*.xml' -exec sed -E -i -f $T/macros.sed {} +
  fi
  find "$r" -type f -name '*.xml' ! -path '*/values*' -exec sed -i 's#="@id/#="@+id/#g' {} +
  res_args+=(-S "$r")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ixvano.dcard
P
