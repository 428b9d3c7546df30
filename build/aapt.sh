#!/bin/bash
# Unpacks the AARs that Maven copied (their classes go to target/classes), then compiles src/main/res with the unpacked AARs' res/ into target/resources.ap_ (the resource APK
# Robolectric loads) and writes the R classes of the libraries. The committed R.java files of the
# app, androidx.cardview and androidx.recyclerview stay the ones compiled, so aapt's copies of them
# are dropped; src/main/res/values/public.xml pins their ids.
set -e
AAR_DIR=$1; R_DIR=$2; OUT=$3; FRAMEWORK=$4; CLASSES=$5
for f in "$AAR_DIR"/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    # aapt (v1) reads <id name=".."/> only in its older form, takes no format on android: attrs
    # and no @id/ reference ahead of its @+id/
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -e 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    mkdir -p "$CLASSES" && for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$CLASSES" -x 'META-INF/*'; done
  fi
done
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
RES_ARGS=(-S src/main/res)
PACKAGES=()
for d in "$AAR_DIR"/*/; do
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
  case "$pkg" in ""|androidx.cardview|androidx.recyclerview) ;; *) PACKAGES+=("$pkg");; esac
done
rm -rf "$R_DIR" && mkdir -p "$R_DIR" "$OUT/r-all"
aapt package -f --auto-add-overlay --non-constant-id --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${RES_ARGS[@]}" \
  -J "$OUT/r-all" --output-text-symbols "$OUT" -F "$OUT/resources.ap_"
# this aapt writes every package's R to one file, so each library's R is made from R.txt
for pkg in "${PACKAGES[@]}"; do
  dir="$R_DIR/${pkg//.//}"; mkdir -p "$dir"
  awk -v pkg="$pkg" '{ if (!($2 in body)) order[++n] = $2
      v = $4; for (i = 5; i <= NF; i++) v = v " " $i
      body[$2] = body[$2] "        public static " $1 " " $3 " = " v ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
      for (i = 1; i <= n; i++) printf "    public static final class %s {\n%s    }\n", order[i], body[order[i]]
      print "}" }' "$OUT/R.txt" > "$dir/R.java"
done
