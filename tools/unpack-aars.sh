# Unpacks the AARs that android-libs copied: classes into target/classes (this module's jar),
# res and manifest under target/aar/<name> for tools/aapt.sh. Skipped when the list is unchanged.
set -eu
stamp=target/aar/.stamp
list=$(ls -l target/aars | md5sum)
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$list" ] && [ -d target/classes ]; then exit 0; fi
rm -rf target/aar target/classes
mkdir -p target/aar target/classes
for f in target/aars/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  unzip -q "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d target/classes
  # aapt v1 rejects a format on references to framework attrs
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
  fi
done
echo "$list" > "$stamp"
