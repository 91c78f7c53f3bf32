#!/usr/bin/env python3
"""Builds the data assets the app copies on its first start, from the SQL text in src/main/data.

usage: make-dbs.py <data dir> <assets dir>

  <assets dir>/pkg_iLP_ldprodlangpkg.zip  pkg_iLP_ldprodlangpkg/pkg_iLP_ldprodlangpkg.db  (content/*.sql)
                                          pkg_iLP_ldprodlangpkg/metadata.xml             (metadata.xml)
                                          pkg_iLP_ldprodlangpkg/image/<category.image>   (one solid shape each)
  <assets dir>/userDB.db                  user/*.sql, run with the content database attached as "content"

The output depends only on the input files (and the SQLite version): fixed zip dates, sorted entries.
"""
import hashlib
import os
import sqlite3
import struct
import sys
import tempfile
import zipfile
import zlib

PKG = "pkg_iLP_ldprodlangpkg"
ZIP_DATE = (1980, 1, 1, 0, 0, 0)


def run_sql(db, folder):
    for name in sorted(os.listdir(folder)):
        if name.endswith(".sql"):
            with open(os.path.join(folder, name), encoding="utf-8") as f:
                db.executescript(f.read())


def build_db(path, folder, attach=None):
    db = sqlite3.connect(path, isolation_level=None)
    if attach:
        db.execute("ATTACH DATABASE ? AS content", (attach,))
    run_sql(db, folder)
    if attach:
        db.execute("DETACH DATABASE content")
    db.execute("VACUUM")
    db.close()


def png(width, height, rgb, shape):
    """A width x height RGBA image: one shape in colour rgb on a transparent background."""
    raw = bytearray()
    cx, cy, r = (width - 1) / 2, (height - 1) / 2, min(width, height) * 0.42
    for y in range(height):
        raw.append(0)  # filter: none
        for x in range(width):
            if shape == "circle":
                inside = (x - cx) ** 2 + (y - cy) ** 2 <= r * r
            elif shape == "diamond":
                inside = abs(x - cx) + abs(y - cy) <= r
            else:  # square
                inside = abs(x - cx) <= r and abs(y - cy) <= r
            raw += bytes(rgb) + b"\xff" if inside else b"\0\0\0\0"

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))

    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(bytes(raw), 9)) + chunk(b"IEND", b""))


def category_image(name):
    """Colour and shape follow from the file name, so the same name always gives the same picture."""
    h = hashlib.md5(name.encode("utf-8")).digest()
    rgb = (64 + h[0] % 160, 64 + h[1] % 160, 64 + h[2] % 160)
    return png(96, 96, rgb, ("circle", "square", "diamond")[h[3] % 3])


def add(zf, name, data):
    info = zipfile.ZipInfo(name, ZIP_DATE)
    info.create_system = 3
    if name.endswith("/"):
        info.external_attr = (0o40755 << 16) | 0x10
        zf.writestr(info, b"")
    else:
        info.external_attr = 0o644 << 16
        info.compress_type = zipfile.ZIP_DEFLATED
        zf.writestr(info, data, compresslevel=9)


def main(data, assets):
    os.makedirs(assets, exist_ok=True)
    with tempfile.TemporaryDirectory() as tmp:
        content = os.path.join(tmp, PKG + ".db")
        build_db(content, os.path.join(data, "content"))
        user = os.path.join(tmp, "userDB.db")
        build_db(user, os.path.join(data, "user"), attach=content)

        db = sqlite3.connect(content)
        images = sorted({r[0] for r in db.execute("select image from category where image is not null")})
        db.close()

        with zipfile.ZipFile(os.path.join(assets, PKG + ".zip"), "w") as zf:
            add(zf, PKG + "/", b"")
            with open(content, "rb") as f:
                add(zf, PKG + "/" + PKG + ".db", f.read())
            with open(os.path.join(data, "metadata.xml"), "rb") as f:
                add(zf, PKG + "/metadata.xml", f.read())
            add(zf, PKG + "/image/", b"")
            for name in images:
                add(zf, PKG + "/image/" + name, category_image(name))
        with open(user, "rb") as f, open(os.path.join(assets, "userDB.db"), "wb") as out:
            out.write(f.read())
    print("make-dbs: %s/%s.zip (%d category images), %s/userDB.db" % (assets, PKG, len(images), assets))


if __name__ == "__main__":
    if len(sys.argv) != 3:
        sys.exit(__doc__)
    main(sys.argv[1], sys.argv[2])
