#!/usr/bin/env python3
"""Flatten the transitive closure of androidx/Kotlin artifacts (Gradle-like: highest
version wins, ranges read as their lower bound, packaging taken from each artifact's own
POM), fetching POMs through Maven itself.  Prints a TSV  group artifact version packaging.
Usage: resolve_androidx.py g:a:v [g:a:v ...] [--exclude g:a ...] [--pin g:a:v ...]"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

REPO = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))
NS = "{http://maven.apache.org/POM/4.0.0}"

def pom_path(g, a, v):
    return os.path.join(REPO, *g.split("."), a, v, f"{a}-{v}.pom")

MISSING = set()
def run_mvn_poms(coords, extra_version=None):
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{extra_version or v}</version>"
        f"<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
        f"</exclusion></exclusions></dependency>" for g, a, v in coords)
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, "pom.xml"), "w") as f:
            f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                    '<groupId>tmp</groupId><artifactId>tmp</artifactId><version>1</version>'
                    f'<dependencies>{deps}</dependencies></project>')
        r = subprocess.run(["mvn", "-B", "-f", os.path.join(d, "pom.xml"),
                            "-Dmaven.repo.local=" + REPO, "dependency:resolve"],
                           capture_output=True, text=True)
    return r.returncode, r.stdout + r.stderr

def fetch(coords):
    """Download POMs; remember the ones Central does not have (its androidx copy has gaps)."""
    todo = [c for c in coords if c not in MISSING and not os.path.exists(pom_path(*c))]
    while todo:
        rc, out = run_mvn_poms(todo)
        if rc == 0:
            return
        bad = {c for c in todo if f"{c[0]}:{c[1]}:pom:{c[2]}" in out}
        if not bad:
            sys.exit(out[-4000:])
        MISSING.update(bad)
        todo = [c for c in todo if c not in bad]

def available_versions(g, a):
    p = os.path.join(REPO, *g.split("."), a, "maven-metadata-central.xml")
    if not os.path.exists(p):
        run_mvn_poms([(g, a, None)], extra_version="[0,)")
    if not os.path.exists(p):
        return []
    return [v for v in re.findall(r"<version>([^<]+)</version>", open(p).read())]

def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ""))
        else:  # pre-release qualifiers sort below release
            out.append((0, 0, p))
    out.append((1, 0, ""))
    return out

def clean_version(v):
    v = v.strip()
    m = re.match(r"^[\[\(]([^,\]\)]*)", v)
    if m:
        return m.group(1).strip()
    return v

def text(e, tag):
    x = e.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None

cache = {}
PINS = {}
def read_pom(g, a, v):
    if (g, a, v) in cache:
        return cache[(g, a, v)]
    root = ET.parse(pom_path(g, a, v)).getroot()
    props = {}
    pe = root.find(NS + "properties")
    if pe is not None:
        for p in pe:
            props[p.tag.replace(NS, "")] = (p.text or "").strip()
    props["project.version"] = v
    def subst(s):
        return re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s) if s else s
    packaging = text(root, "packaging") or "jar"
    managed = {}
    dm = root.find(NS + "dependencyManagement")
    if dm is not None:
        for d in dm.iter(NS + "dependency"):
            managed[(subst(text(d, "groupId")), subst(text(d, "artifactId")))] = subst(text(d, "version"))
    deps = []
    ds = root.find(NS + "dependencies")
    if ds is not None:
        for d in ds.findall(NS + "dependency"):
            scope = text(d, "scope") or "compile"
            if scope not in ("compile", "runtime") or text(d, "optional") == "true":
                continue
            dg, da = subst(text(d, "groupId")), subst(text(d, "artifactId"))
            dv = subst(text(d, "version")) or managed.get((dg, da)) or PINS.get((dg, da))
            if not dv:
                sys.exit(f"no version for {dg}:{da} in {g}:{a}:{v}")
            deps.append((dg, da, clean_version(dv)))
    constraints = [(cg, ca, clean_version(cv)) for (cg, ca), cv in managed.items() if cv and not cv.startswith("$")]
    cache[(g, a, v)] = (packaging, deps, constraints)
    return cache[(g, a, v)]

def main(argv):
    roots, excludes, pins, boms, mode = [], set(), {}, [], "root"
    for x in argv:
        if x == "--exclude": mode = "ex"; continue
        if x == "--pin": mode = "pin"; continue
        if x == "--bom": mode = "bom"; continue
        p = x.split(":")
        if mode == "root": roots.append(tuple(p))
        elif mode == "ex": excludes.add(tuple(p[:2]))
        elif mode == "pin": pins[(p[0], p[1])] = p[2]
        else: boms.append(tuple(p))
    PINS.update(pins)  # also the version of a dependency whose POM gets it from an imported BOM
    selected = {}
    for g, a, v in roots:
        selected[(g, a)] = pins.get((g, a), v)
    floors = {}
    fetch(boms)
    for b in boms:  # a BOM acts like a Gradle platform: its versions are floors
        for cg, ca, cv in read_pom(*b)[2]:
            floors[(cg, ca)] = cv
    bumped = []
    while True:
        fetch([(g, a, v) for (g, a), v in selected.items()])
        new = dict(selected)
        for (g, a), v in selected.items():
            if (g, a, v) in MISSING:
                continue
            for dg, da, dv in read_pom(g, a, v)[1]:
                if (dg, da) in excludes:
                    continue
                dv = pins.get((dg, da), dv)
                cur = new.get((dg, da))
                if cur is None or vkey(dv) > vkey(cur):
                    new[(dg, da)] = dv
        for (g, a), v in selected.items():  # constraints of modules in the graph
            if (g, a, v) in MISSING:
                continue
            for cg, ca, cv in read_pom(g, a, v)[2]:
                if (cg, ca) in new and (cg, ca) not in pins and vkey(cv) > vkey(new[(cg, ca)]):
                    new[(cg, ca)] = cv
        for k, fv in floors.items():
            if k in new and k not in pins and vkey(fv) > vkey(new[k]):
                new[k] = fv
        if new == selected:
            miss = [(g, a, v) for (g, a), v in selected.items() if (g, a, v) in MISSING]
            if not miss:
                break
            for g, a, v in miss:  # not on Central: take the next stable version that is
                cands = sorted((x for x in available_versions(g, a)
                                if vkey(x) > vkey(v) and not re.search(r"alpha|beta|rc|dev", x)), key=vkey)
                if not cands:
                    sys.exit(f"{g}:{a}:{v} is not on Central and nothing newer is")
                new[(g, a)] = cands[0]
                bumped.append(f"{g}:{a} {v} -> {cands[0]}")
        selected = new
    for b in bumped:
        print("# bumped (not on Central): " + b, file=sys.stderr)
    for (g, a), v in sorted(selected.items()):
        print(f"{g}\t{a}\t{v}\t{read_pom(g, a, v)[0]}")

main(sys.argv[1:])
