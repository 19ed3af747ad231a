#!/usr/bin/env python3
"""Android resource step of the Maven build (generate-sources).

1. Unpacks every AAR that maven-dependency-plugin copied into target/aar and puts its classes
   (classes.jar, libs/*.jar) into target/classes (test-only AARs into target/test-classes).
2. Edits the AARs' aapt2-made resources so that Debian's aapt (aapt1) takes them.
3. Copies src/main/res, adding values/public.xml so that every resource the app ships keeps the id
   that the committed R.java gives it.
4. Runs aapt: library R classes into target/generated-sources/aapt (the committed R.java stays the
   app's R) and the resources apk into target/resources.ap_.
5. Writes com/android/tools/test_config.properties, which tells Robolectric where the manifest and
   the resources apk are.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
AAR_DIR = os.path.join(TARGET, "aar")
GEN = os.path.join(TARGET, "generated-sources", "aapt")
APP_RES = os.path.join(TARGET, "app-res")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.dalrera.docscanner"
TEST_ONLY = ("androidx.test.",)


def unpack_aars():
    libs = []
    for aar in sorted(glob.glob(os.path.join(AAR_DIR, "*.aar"))):
        out = aar[:-4]
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            fix_resources(os.path.join(out, "res"))
        classes = "test-classes" if os.path.basename(aar).startswith(TEST_ONLY) else "classes"
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.isfile(jar):
                extract_classes(jar, os.path.join(TARGET, classes))
        libs.append(out)
    return libs


def extract_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if (name.endswith("/") or name == "META-INF/MANIFEST.MF" or name.endswith("module-info.class")
                    or name.startswith("META-INF/versions/")):
                continue
            path = os.path.join(dest, name)
            if os.path.exists(path):
                continue  # the project's own class of that name (compiled over it) stays
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with z.open(name) as src, open(path, "wb") as dst:
                shutil.copyfileobj(src, dst)


def fix_resources(res):
    """The edits aapt1 needs on resources that aapt2 made."""
    if not os.path.isdir(res):
        return
    for folder in glob.glob(os.path.join(res, "*-v3[0-9]*")):
        shutil.rmtree(folder)
    macros = {}
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[name] = value.strip()
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        new = text
        if macros:
            for _ in range(5):
                new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), new)
        values = os.path.basename(os.path.dirname(path)).startswith("values")
        if values:
            new = re.sub(r'<macro name="[^"]+">[^<]*</macro>\s*', "", new)
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<attr [^>]*name="android:[^"]+"[^>]*>', lambda m: re.sub(r'\s*format="[^"]*"', "", m.group(0)), new)
            new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', new)
            new = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', new)
        else:
            new = new.replace('="@id/', '="@+id/')
            new = re.sub(r'\s+android:lStar="[^"]*"', "", new)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def read_r_java():
    """type -> {field name: id} of the committed R.java."""
    text = open(os.path.join(ROOT, "src/main/java/com/dalrera/docscanner/R.java"), encoding="utf-8").read()
    ids = {}
    for block in re.finditer(r"public static final class (\w+) \{(.*?)\n    \}", text, re.S):
        ids[block.group(1)] = dict((n, int(v)) for n, v in re.findall(r"public static int (\w+) = (-?\d+);", block.group(2)))
    return ids


def app_resources():
    """(type, name) of every resource that src/main/res holds."""
    found = set()
    for path in glob.glob(os.path.join(APP_RES, "*", "*")):
        folder = os.path.basename(os.path.dirname(path)).split("-")[0]
        if folder == "values":
            text = open(path, encoding="utf-8").read()
            for tag, name in re.findall(r'<(string|color|dimen|style|array|string-array|integer-array|integer|bool)\s+name="([^"]+)"', text):
                found.add(({"string-array": "array", "integer-array": "array"}.get(tag, tag), name))
            for name in re.findall(r'<item\s+type="id"\s+name="([^"]+)"', text):
                found.add(("id", name))
        else:
            found.add((folder, os.path.basename(path).split(".")[0]))
            if path.endswith(".xml"):
                for name in re.findall(r'"@\+id/([A-Za-z0-9_]+)"', open(path, encoding="utf-8").read()):
                    found.add(("id", name))
    return found


def write_public_xml():
    shutil.rmtree(APP_RES, ignore_errors=True)
    shutil.copytree(os.path.join(ROOT, "src", "main", "res"), APP_RES)
    r_ids = read_r_java()
    lines = []
    for rtype, name in sorted(app_resources()):
        rid = r_ids.get(rtype, {}).get(name.replace(".", "_"))
        if rid is not None:
            if rtype == "id":
                lines.append('  <item type="id" name="%s"/>' % name)
            lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (rtype, name, rid & 0xffffffff))
    with open(os.path.join(APP_RES, "values", "public.xml"), "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % "\n".join(lines))


def run_aapt(libs):
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-I", FRAMEWORK,
           "-S", APP_RES]
    packages = []
    for lib in libs:
        if os.path.basename(lib).startswith(TEST_ONLY):
            continue
        res = os.path.join(lib, "res")
        if os.path.isdir(res) and os.listdir(res):
            cmd += ["-S", res]
        r_txt = os.path.join(lib, "R.txt")
        if os.path.isfile(r_txt) and os.path.getsize(r_txt) > 0:
            package = re.search(r'package="([^"]+)"', open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8").read()).group(1)
            if package not in packages:
                packages.append(package)
    cmd += ["--extra-packages", ":".join(packages), "-J", GEN, "-F", os.path.join(TARGET, "resources.ap_")]
    if subprocess.run(cmd).returncode != 0:
        sys.exit("aapt failed")
    os.remove(os.path.join(GEN, *APP_PACKAGE.split("."), "R.java"))


def write_test_config():
    folder = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (MANIFEST, os.path.join(TARGET, "resources.ap_"), APP_PACKAGE))


if __name__ == "__main__":
    libs = unpack_aars()
    write_public_xml()
    run_aapt(libs)
    write_test_config()
