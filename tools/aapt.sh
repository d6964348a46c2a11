# Makes R.java for every package that the code reads R from (tools/r-packages.txt and the AAR
# packages with res) and the resource package target/app.ap_ that Robolectric reads.
# args: <unpacked AAR dir> <build dir>; cwd = the project's root.
set -eu
aars=$1; out=$2
pkgs=$(grep -v '^#' tools/r-packages.txt | tr '\n' ':' | sed 's/:$//')
res=""
for d in "$aars"/*; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
rm -rf "$out/generated-sources/r" && mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $res -A src/main/assets \
  -J "$out/generated-sources/r" --extra-packages "$pkgs" -F "$out/app.ap_"
