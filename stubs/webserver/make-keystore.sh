#!/bin/sh
# Makes the web server stand-in's https key (target/webserver.jks) and the truststore the app's runs trust (target/webserver-trust.jks).
set -e
cd "$(dirname "$0")/../.."
mkdir -p target
[ -f target/webserver-trust.jks ] && exit 0
SAN=$(awk '$1 == "127.0.0.1" && $2 ~ /\.example$/ { printf "%sdns:%s", s, $2; s = "," }' stubs/webserver/hosts)
keytool -genkeypair -alias webserver -keyalg RSA -keysize 2048 -validity 3650 -dname CN=updates.example \
  -ext "SAN=$SAN" -keystore target/webserver.jks -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias webserver -keystore target/webserver.jks -storepass changeit -file target/webserver.crt
# JKS: its certificates read without a password (javax.net.ssl.trustStorePassword stays unset).
keytool -importcert -noprompt -alias webserver -file target/webserver.crt -storetype JKS \
  -keystore target/webserver-trust.jks -storepass changeit
