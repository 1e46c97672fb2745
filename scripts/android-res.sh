#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that dependency:copy-dependencies put
# in target/aar, puts their classes in target/classes, and has Debian's aapt make R for the app and
# every library from src/main/res plus the libraries' resources. Also writes the settings that point
# Robolectric at the resources, and the certificate and hosts file that let the app's JVM reach the
# server stand-in (stubs/server) as canteen.example.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
STANDIN_IP="${1:-127.0.0.1}"
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
resdirs=(); pkgs=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar); d=$T/aar-x/$name
  unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    case "$name" in monitor-*|espresso-*) dest=$T/test-classes ;; *) dest=$T/classes ;; esac
    unzip -q -o "$d/classes.jar" -d "$dest"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # Three forms that aapt v1 refuses in these libraries' resources.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    resdirs+=(-S "$d/res")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # The first commit's androidx/cardview/R.java is the copy built.
  if [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ] && [ -d "$d/res" ]; then pkgs+=("$pkg"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${resdirs[@]}" --extra-packages "$extra" -I $FW -F $T/app.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.calrelio.android.sunshine_canteen
PROPS
# The stand-in's certificate for canteen.example, made here and never committed.
mkdir -p $T/standin
if [ ! -f $T/standin/server.p12 ]; then
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
    -keystore $T/standin/server.p12 -storepass changeit -keypass changeit \
    -dname CN=canteen.example -ext SAN=dns:canteen.example >/dev/null 2>&1
  keytool -exportcert -alias standin -keystore $T/standin/server.p12 -storepass changeit \
    -file $T/standin/server.cer >/dev/null 2>&1
  keytool -importcert -noprompt -alias standin -file $T/standin/server.cer -storetype PKCS12 \
    -keystore $T/standin/trust.p12 -storepass changeit >/dev/null 2>&1
fi
echo "$STANDIN_IP canteen.example" > $T/standin/hosts
