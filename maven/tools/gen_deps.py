#!/usr/bin/env python3
"""Write the flat, pinned dependency lists (from resolve_androidx.py output) into the
GENERATED blocks of androidx-libs/pom.xml and androidx-test-libs/pom.xml.
Usage: gen_deps.py main.tsv all.tsv   (all = main + test roots, resolved together)"""
import sys, re, os
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
main_tsv, all_tsv = sys.argv[1], sys.argv[2]
rows = lambda f: [l.rstrip("\n").split("\t") for l in open(f) if l.strip()]
allv = {(g, a): (v, p) for g, a, v, p in rows(all_tsv)}
main_keys = {(g, a) for g, a, _, _ in rows(main_tsv)}
def block(keys):
    out = []
    for g, a in sorted(keys):
        v, p = allv[(g, a)]
        if p not in ("jar", "aar"):
            continue  # Kotlin-multiplatform root POMs: nothing to put on a class path
        scope = "<scope>provided</scope>" if p == "aar" else ""
        typ = "<type>aar</type>" if p == "aar" else ""
        out.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}{scope}"
                   "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    return "\n".join(out)
def write(path, text):
    s = open(path).read()
    s = re.sub(r"(<!-- BEGIN GENERATED[^>]*-->\n).*?\s*(<!-- END GENERATED -->)",
               lambda m: m.group(1) + text + "\n    " + m.group(2), s, flags=re.S)
    open(path, "w").write(s)
write(os.path.join(root, "libs/pom.xml"), block(main_keys))
write(os.path.join(root, "test-libs/pom.xml"), block(set(allv) - main_keys))
