#!/usr/bin/env bash
# Runs the example product the way its users start it: builds if needed, lays out install/ (the
# Java Web Start cache layout the toolkit expects), starts the stand-ins (licence server on 8088,
# update file server on 80, stubs/bin first on PATH for xdg-open), runs the example product with
# install/ as working directory, and stops the stand-ins it started when the product exits.
# install/ is laid out afresh on each run, except install/data (the product's data folder:
# internet settings, version file, extraction record, activation state), install/DemoProject and
# install/Debug.txt (debug output on), which are kept.
# Start from scratch with: rm -rf install
# PRODUCT_INFO=<file> uses that ProductInfo.dat (from the product info tool) instead of the
# example's example/ProductInfo.properties. LICENCE_PORT=<port> runs the licence server stand-in
# on another port than 8088 (the product is told through -DHOST_NAME).
set -euo pipefail
cd "$(dirname "$0")"
ROOT=$PWD
INSTALL=$ROOT/install
JARS=$INSTALL/http/DMlocalhost/DMupdates
LICENCE_PORT=${LICENCE_PORT:-8088}
UPDATE_PORT=80

# Build when the install jars are missing or older than the sources
if [ ! -e target/install/RMtoolkit.jar ] || \
   [ -n "$(find pom.xml src stubs/vendor -newer target/install/RMtoolkit.jar -print -quit)" ]; then
  echo "Building..."
  mvn -B -q package -DskipTests
fi
rm -rf target/example
mkdir -p target/example
javac -XDsuppressNotes -d target/example -cp "target/classes:target/lib/*" example/*.java
cp -r example/images target/example/

# The product info file
if [ -n "${PRODUCT_INFO:-}" ] && [ ! -f "$PRODUCT_INFO" ]; then
  echo "PRODUCT_INFO names no file: $PRODUCT_INFO" >&2
  exit 1
fi

# Lay out install/, keeping its data folder, the demo project (their extraction is recorded
# in data/extract.dat) and Debug.txt, which turns the debug output on
mkdir -p "$INSTALL"
find "$INSTALL" -mindepth 1 -maxdepth 1 ! -name data ! -name DemoProject ! -name Debug.txt -exec rm -rf {} +
mkdir -p "$JARS" "$INSTALL/keys" "$INSTALL/javaws" "$INSTALL/www/updates" "$INSTALL/data"
# Changed jars count as a new version: without the extraction record, the next start extracts
# the data, version and demo jars again
JARSUM=$(cat target/install/*.jar | md5sum)
if [ "$JARSUM" != "$(cat "$INSTALL/data/jars.md5" 2>/dev/null)" ]; then
  rm -f "$INSTALL/data/extract.dat"
  echo "$JARSUM" > "$INSTALL/data/jars.md5"
fi
cp target/install/*.jar "$JARS/"
if [ -d src/install/jnlp ]; then cp -r src/install/jnlp/. "$JARS/"; fi
if [ -d src/install/updates ]; then cp -r src/install/updates/. "$INSTALL/www/updates/"; fi
cp stubs/bin/javaws "$INSTALL/javaws/javaws"

# A fresh key pair: the licence server signs with the private key, the product reads PublicKey
KEYS=$INSTALL/keys
openssl genpkey -algorithm RSA -pkeyopt rsa_keygen_bits:1024 -outform DER -out "$KEYS/key.der" 2>/dev/null
openssl pkcs8 -topk8 -nocrypt -inform DER -in "$KEYS/key.der" -outform DER -out "$KEYS/PrivateKey"
openssl rsa -inform DER -in "$KEYS/key.der" -pubout -outform DER -out "$KEYS/PublicKey" 2>/dev/null
rm -f "$KEYS/key.der"
if [ -n "${PRODUCT_INFO:-}" ]; then
  cp "$PRODUCT_INFO" "$KEYS/ProductInfo.dat"
else
  java -cp target/example ProductInfoDat example/ProductInfo.properties "$KEYS/ProductInfo.dat"
fi
# Both go into the data jar (extracted into install/data at the first start), and straight into
# a kept data folder, which the extraction leaves alone while the jar's version stays
if [ -e "$JARS/RMdata.jar" ]; then
  jar uf "$JARS/RMdata.jar" -C "$KEYS" PublicKey -C "$KEYS" ProductInfo.dat
else
  jar cf "$JARS/RMdata.jar" -C "$KEYS" PublicKey -C "$KEYS" ProductInfo.dat
fi
cp "$KEYS/PublicKey" "$KEYS/ProductInfo.dat" "$INSTALL/data/"

# The stand-ins
port_open() { (echo > "/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
wait_port() {
  for _ in $(seq 50); do port_open "$1" && return 0; sleep 0.2; done
  echo "$2 did not start on port $1: see $3" >&2
}
PIDS=""
cleanup() { for aPid in $PIDS; do kill "$aPid" 2>/dev/null || true; done; }
trap cleanup EXIT
trap 'exit 130' INT TERM

if port_open $LICENCE_PORT; then
  echo "Port $LICENCE_PORT is already in use: using the licence server that listens there (it signs"
  echo "with another key pair than this layout's; LICENCE_PORT=<port> starts one of its own)."
elif [ -e stubs/LicenceServer.java ]; then
  java -cp "target/classes:target/lib/*" stubs/LicenceServer.java $LICENCE_PORT "$KEYS/PrivateKey" \
    > "$INSTALL/licence-server.log" 2>&1 &
  PIDS="$PIDS $!"
  wait_port $LICENCE_PORT "The licence server stand-in" "$INSTALL/licence-server.log"
else
  echo "No licence server stand-in (stubs/LicenceServer.java) yet: not started."
fi
if port_open $UPDATE_PORT; then
  echo "Port $UPDATE_PORT is already in use: using the update server that listens there."
else
  python3 -m http.server $UPDATE_PORT --bind 127.0.0.1 --directory "$INSTALL/www" \
    > "$INSTALL/update-server.log" 2>&1 &
  PIDS="$PIDS $!"
  wait_port $UPDATE_PORT "The update server" "$INSTALL/update-server.log"
fi

# The product
CP="$JARS/RMtoolkit.jar"
if [ -e "$JARS/RMhelp.jar" ]; then CP="$CP:$JARS/RMhelp.jar"; fi
CP="$CP:$ROOT/target/lib/*:$ROOT/target/example"
echo "Running the example product in install/ (the stand-ins record in install/*.log)"
cd "$INSTALL"
# An empty http.nonProxyHosts: Java otherwise never sends localhost requests through a proxy, and
# the settings' test address (TESTING_URL) is the local update server
PATH="$ROOT/stubs/bin:$PATH" java -DHOST_NAME=http://localhost:$LICENCE_PORT -Dhttp.nonProxyHosts= -cp "$CP" ExampleProduct "$@"
